/*
 * Sends command frames to a card reader and collects its replies, and drives two firmware upgrade
 * flows over the same link. Every write goes through setAddressCheckWrite, which may AES-encrypt
 * the frame with the USB session key and records that in isEncrypted, so parsePackets knows
 * whether to decrypt the next reply. Each wait calls reset() and then runs a PacketReceiver that
 * polls the subclass's readBytes and publishes the result through the static receivedPacket and
 * packetReady fields. Meanwhile the calling thread counts down in 1 ms sleeps. readCommand builds
 * on receiveCommand to follow reply types 0x23, 0x54 and 0x36. upgradeProcess,
 * upgradeProcessNoRetry and upgradeMpProcess walk upgradeData with the shared upgradeOffset and
 * remainingLength cursors.
 */
package com.gardazo.xpos;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.SystemClock;

import com.gardazo.xpos.utils.AESUtil;
import com.gardazo.xpos.utils.ThreadPool;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public abstract class Vpos {

    // Vpos
    private static volatile Packet receivedPacket = null;
    /**
     * Set only after a PacketReceiver finishes parsing without throwing. The wait loops spin until
     * this becomes true or their countdown ends.
     */
    private static volatile boolean packetReady = false;
    /**
     * Holds the bytes of the last poll, decrypted when needed, even when they do not parse into a
     * packet. receiveData, receiveDataSeconds and readBuffer return or slice this array rather
     * than a Packet.
     */
    private byte[] rawResponse = new byte[0];
    protected MPOSService service;
    protected DspFingerPrint fingerPrint;
    protected boolean replyEnabled = true;
    private boolean readerBusy = false;
    /**
     * Shared across instances and read by the wait loops, the LED thread and setAddressCheckWrite.
     * While it is true, writes other than frames with byte 3 equal to 0x20 or 0x28 are dropped.
     */
    protected static volatile boolean cancelWait;
    private boolean upgradeMode = false;
    /**
     * Total length of the firmware body that getProgress divides by. Zero means nothing is loaded,
     * and getProgress then reports 0.
     */
    private int upgradeDataLength;
    private byte[] upgradeData = new byte[]{};     // firmware upgrade packet data
    /**
     * Read cursor into upgradeData. Each TLV record or MP block moves it forward by the bytes it
     * consumed.
     */
    private int upgradeOffset = 0;
    /**
     * Bytes of upgradeData not yet consumed. The upgrade loops stop when it reaches zero, and a
     * final value of zero is what counts as success.
     */
    private int remainingLength = 0;
    private Context context;
    private int lastStatus = 0, retryTimes = 1;
    private boolean crcEnabled = true;
    public boolean resetPending;
    private Thread ledThread;
    boolean isResponseReceived = false;
    /**
     * When true, parsePackets may split one poll into two frames, and receiveCommand accepts a
     * packet even if its CRC check fails.
     */
    protected boolean multiPacketMode = false;

    protected void setReplyEnabled(boolean replyEnabled) {
        this.replyEnabled = replyEnabled;
    }

    protected void setWriteEnabled(boolean writeEnabled) {
        this.writeEnabled = writeEnabled;
    }

    /**
     * Besides setting the static flag, a true value also sets CardReaderHelper.cancelled. A false
     * value leaves that flag unchanged.
     */
    public void setCancelWait(boolean cancelWait) {
        Tip.d("setCancelWait;;;;;;;;;;;;;;;;;; " + cancelWait);
        Vpos.cancelWait = cancelWait;
        if (cancelWait){
            CardReaderHelper.cancelled = true;
        }
    }

    private static final int MAX_RETRIES = 3;
    private String mpVersion;
    private int receiveBufferSize;


    /**
     * Turns one poll of readBytes into at most one Packet. It decrypts first if the last write was
     * encrypted, then picks one of two frames when several arrived together. It returns null for
     * an empty or short buffer, and always stores the final bytes in rawResponse.
     */
    private Packet[] parsePackets() {
        byte[] b = readBytes();//Poll data
        try {
            // isEncrypted reflects the most recent write, so a reply is decrypted exactly when the
            // command that prompted it was encrypted.
            if (isEncrypted) {
                String str = Util.byteArray2Hex(b);
                Tip.w("receivePacket result = " + str);
                // Hex chars 2..6 are the two length bytes, whose value counts the marker byte at
                // index 3 plus the ciphertext. Starting at char 8 skips that marker, so the slice
                // is exactly the ciphertext. For example, a length of 0x0021 gives chars 8..72,
                // which is 32 bytes of ciphertext.
                String str1 = str.substring(8, 6 + (Integer.valueOf(str.substring(2, 6), 16) * 2));
                String decryData = AESUtil.decryptCBC(Util.byteArray2Hex(QPOSService.getUsbSessionKey()), str1);
                // The decrypted text starts with the 44-character prefix that setAddressCheckWrite
                // puts before the body: 4 characters of length followed by the digest field. The
                // frame is rebuilt as "4D", then the first 4 characters (the length), then the
                // body. Any zero padding added before encryption remains at the end.
                String he = decryData.substring(44);
                String f = "4D" + decryData.substring(0, 4) + he;
                // Computes a one-byte XOR over every byte of the rebuilt frame and appends it,
                // matching the trailer that setAddressCheckWrite adds on the send side.
                byte list = Util.HexStringToByteArray(f)[0];

                for (int i = 1; i < Util.HexStringToByteArray(f).length; i++) {
                    list = (byte) (list ^ Util.HexStringToByteArray(f)[i]);
                }
                ;

                b = Util.HexStringToByteArray(f + Util.byteArray2Hex(new byte[]{list}));
            }
        } catch (Exception e) {
            b = new byte[]{};
        }
        rawResponse = b;

        if (b == null || b.length == 0) {
            Tip.d("receivePacket b == null");
            return null;
        }
        if (b.length < 4) {
            Tip.e("receivePacket b < 4");
            return null;
        }

        // Bytes 1..2 hold the body length, and a whole frame is length + 4 bytes: one leading
        // byte, two length bytes and one trailing byte. For example, a length of 5 means a 9-byte
        // frame.
        int length = Util.twoBytesToInt(Arrays.copyOfRange(b, 1, 3));
        Packet[] packets;
        // Only in multiPacketMode, and only when the poll holds more bytes than the first frame,
        // does the rest get treated as a second frame. Otherwise the whole buffer becomes one
        // packet, including any trailing bytes.
        if (multiPacketMode && b.length > length + 4) {
            packets = new Packet[1];
            byte[] bytePacket1 = Arrays.copyOfRange(b, 0, length + 4);
            Tip.w("receivePacket multipleData bytePacket1=" + Util.byteArray2Hex(bytePacket1) + "\n" + bytePacket1.length);
            Tip.d("packet1:" + String.format("%02X", bytePacket1[3]) + " ||| " + " " + String.format("%02X", bytePacket1[bytePacket1.length - 2]));
            byte[] bytePacket2 = Arrays.copyOfRange(b, length + 4, b.length);
            Tip.w("receivePacket multipleData bytePacket2=" + Util.byteArray2Hex(bytePacket2));
            // The second frame is trusted only if it is longer than 4 bytes and its own length
            // field matches its size exactly. In any other case the first frame is kept and the
            // rest is discarded.
            if (bytePacket2.length > 4) {
                int length1 = Util.twoBytesToInt(Arrays.copyOfRange(bytePacket2, 1, 3));
                if (bytePacket2.length == length1 + 4) {
                    // Chooses between the frames by their command bytes at index 3. For example, a
                    // 0x53 frame followed by 0x23 keeps the first, 0x23 followed by 0x53 keeps the
                    // second, and 0x54 followed by 0x24 keeps the second. If the first is 0x53
                    // with FF in its byte before last, the second is kept. Any pairing not listed
                    // keeps the first.
                    if (bytePacket1[3] == (byte) 0x53 && bytePacket2[3] == (byte) 0x23) {
                        packets[0] = new Packet(bytePacket1);
                    } else if (bytePacket1[3] == (byte) 0x23 && bytePacket2[3] == (byte) 0x53) {
                        packets[0] = new Packet(bytePacket2);
                    } else if (bytePacket1[3] == (byte) 0x53 && String.format("%02X", bytePacket1[bytePacket1.length - 2]).equals("FF")) {
                        packets[0] = new Packet(bytePacket2);
                    } else if (bytePacket1[3] == (byte) 0x54 && bytePacket2[3] == (byte) 0x24) {
                        packets[0] = new Packet(bytePacket2);
                    } else if (bytePacket1[3] == (byte) 0x33 && bytePacket2[3] == (byte) 0x20) {
                        packets[0] = new Packet(bytePacket1);
                    } else if (bytePacket1[3] == (byte) 0x20 && bytePacket2[3] == (byte) 0x33) {
                        packets[0] = new Packet(bytePacket1);
                    } else if (bytePacket1[3] == (byte) 0x20 && bytePacket2[3] == (byte) 0x23) {
                        packets[0] = new Packet(bytePacket1);
                    } else if (bytePacket1[3] == (byte) 0x23 && bytePacket2[3] == (byte) 0x20) {
                        packets[0] = new Packet(bytePacket2);
                    } else {
                        packets[0] = new Packet(bytePacket1);
                    }
                } else {
                    packets[0] = new Packet(bytePacket1);
                    Tip.w("packet 2 data incomplete, packet 1 length=" + packets[0].getBytes().length);
                }
            } else {
                packets[0] = new Packet(bytePacket1);
                Tip.w("packet 2 data incomplete, packet 1 length=" + packets[0].getBytes().length);
            }
        } else {
            packets = new Packet[1];
            packets[0] = new Packet(b);
        }
        return packets;
    }

    /**
     * Performs one blocking poll and publishes the result. It sets receivedPacket to null or to
     * the chosen packet, and then sets packetReady. If an exception is thrown, packetReady stays
     * false, so the waiter runs into its timeout.
     */
    private class PacketReceiver extends Thread {
        public void run() {
            try {
                Packet[] packets = parsePackets();
                receivedPacket = null;
                if (packets != null) {
                    receivedPacket = packets[0];
                }
                packetReady = true;
            } catch (Exception e) {
                Tip.e("Vpos: receivePacket Exception e=" + e.toString());
            }
        }
    }

    /**
     * Runs a five-step LED sequence on the shared ThreadPool. Step 0 turns all LEDs off, and steps
     * 1 to 4 each notify one state as true. The thread is stored in ledThread so that stopLed can
     * interrupt it.
     */
    private void showLed() {
        ledThread = new Thread() {
            public void run() {
                try {
                    if (null == service) {
                        Tip.e("show led no listener");
                        return;
                    }
                    service.startLedShow(150);
                    int i = 0;
                    int interval = 50;
                    // The sleeps total about 1050 ms: 50 ms after each of steps 0 to 3, then 850
                    // ms after step 4. The sequence stops early on cancelWait or an interrupt.
                    while (i < 5 && !cancelWait && !Thread.interrupted()) {
                        if (null == service) {
                            return;
                        }
                        if (i == 1) {
                            service.getStateHolder().notifyAddKey(true);
                        } else if (i == 2) {
                            service.getStateHolder().notifySetRsaPublicKey(true);
                        } else if (i == 3) {
                            service.getStateHolder().notifyBluetoothBoardState(true);
                        } else if (i == 4) {
                            interval = 850;
                            service.getStateHolder().notifyConfirmAmountResult(true);
                        } else {
                            service.getStateHolder().notifyAllLed(false);
                        }

                        i++;
                        Thread.sleep(interval);
                    }
                } catch (InterruptedException e) {
                    Tip.e("show led thread interrupted.");
                } finally {
                    if (null != service) {
                        service.getStateHolder().notifyAllLed(false);
                    }
                    ledThread = null;
                }
            }
        };
        ThreadPool.getInstance().execute(ledThread);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isNeedQuit() {
        return needQuit;
    }

    public boolean isUpgradeMode() {
        return upgradeMode;
    }

    public boolean isReceiverEnabled() {
        return receiverEnabled;
    }

    protected boolean isReaderBusy() {
        return readerBusy;
    }

    protected boolean isSending() {
        return sending;
    }

    protected boolean isWaitingReply() {
        return waitingReply;
    }

    /**
     * An interrupt is only logged and cuts that one sleep short. The interrupted status is not
     * restored, so callers keep looping.
     */
    private static void sleepMs(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Tip.d("Vpos sleepMs: " + e.toString());
        }
    }

    /**
     * Waits for a final reply after a command has been sent. Intermediate replies of type 0x23 or
     * 0x54 are answered with 0x22 query frames until another type arrives. Chunked 0x36 replies
     * are gathered into one synthetic 0x24 packet. On timeout it returns null; without a cancel it
     * re-enables the receiver and calls onResponseTimeout.
     */
    public ApduResponse readCommand(int delay) {
        Tip.i("-----this is read----");
        ApduResponse r1 = null;
        long waitStartCurrentTime = SystemClock.elapsedRealtime();
        // The budget is converted to milliseconds after adding extraTimeout. For example,
        // readCommand(10) with extraTimeout 5 gives 15000 ms, and the first wait is
        // receiveCommand(15).
        delay += extraTimeout;
        delay *= 1000;

        boolean isNfc = true;//For check NFC
        try {
            do {
                r1 = receiveCommand(delay / 1000);
                // A missing first reply ends the call at once. The receiver is re-enabled only
                // when the wait was not cancelled.
                if (r1 == null) {
                    Tip.d("[Vpos] receiveCommandWaitResult time out");
                    if (!cancelWait) {
                        setReceiverEnabled(true); // Re-enable receiver
                    }
                    onResponseTimeout();
                    Tip.i("receiveCommandWaitResult(1)setReceiver(true);");
                    return null;
                }
                Tip.d("uc_test: " + Util.byteArray2Hex(r1.getData()));
                // The remaining budget in ms, measured from the start of readCommand. Inside the
                // loop it is recomputed from the clock only for 0x23 replies. For 0x54 replies it
                // just drops by one per pass.
                int waitEndCurrentTime = calcRemainingWait(waitStartCurrentTime, delay);//Need time
                setNeedQuit(false);
                // Follows intermediate replies until another type arrives, the budget runs out, a
                // reset is seen or the wait is cancelled. Leaving with r1 null falls through to
                // the plain return at the end.
                while (r1 != null && (r1.getType() == 0x23 || r1.getType() == 0x54) && !cancelWait) {
                    // A reset in progress sets needQuit. The check just below then ends the loop,
                    // and the next receiveCommand returns at once.
                    if (service.isResetting()) {
                        setNeedQuit(true);
                    }
                    // The LED sequence runs only for the first 0x54 reply of this call. isNfc then
                    // stays false for the rest of the call.
                    if (isNfc && r1.getType() == 0x54) {
                        Tip.i("showLEDForNFCSuccess");
                        showLed();
                        isNfc = false;
                    }
                    // Mirrors the service's pending state into its 1620-query flag on every pass,
                    // so the flag follows the latest state.
                    if (service.isPending()) {
                        service.setSet1620Query(true);
                    } else {
                        service.setSet1620Query(false);
                    }

                    // For example, with a delay of 15000 and 4000 ms elapsed, calcRemainingWait
                    // returns 11000.
                    if (r1.getType() == 0x23) {
                        waitEndCurrentTime = calcRemainingWait(waitStartCurrentTime, delay);//Need time
                    }

                    if (waitEndCurrentTime <= 0 || isNeedQuit()) {
                        r1 = null;
                        break;
                    }

                    // One ms is taken off per pass. This is the only thing that lowers the budget
                    // between 0x23 replies.
                    waitEndCurrentTime--;

                    sleepMs(1);

                    Tip.i("start get card");
                    // If the reply body is valid TLV, tag 5A is reported as CardNo and tag 84 as
                    // AID through notifyGetCardInfoResult. A missing tag is reported as an empty
                    // string.
                    String strB = Util.byteArray2Hex(r1.getData(0, r1.getLength()));
                    if (strB != null && !strB.isEmpty()) {
                        if (com.gardazo.xpos.utils.TlvParser.isValid(strB))
                        {
                            Tip.i("start get card == " + strB);
                            List<com.gardazo.xpos.utils.TlvItem> databasesList=com.gardazo.xpos.utils.TlvParser.parse(strB);
                            if(databasesList.size()>0){
                                com.gardazo.xpos.utils.TlvItem cardItem = com.gardazo.xpos.utils.TlvParser.findByTag(databasesList, "5A");
                                String aid = "";
                                String cardNo = cardItem == null ? "" : com.gardazo.xpos.utils.TlvParser.findByTag(databasesList, "5A").value;
                                if (com.gardazo.xpos.utils.TlvParser.findByTag(databasesList, "84") != null) {
                                    aid = com.gardazo.xpos.utils.TlvParser.findByTag(databasesList, "84").value;
                                }
                                Hashtable<String, String> decodeDataCard = new Hashtable<String, String>();
                                decodeDataCard.put("AID", aid);
                                decodeDataCard.put("CardNo", cardNo);
                                service.notifyGetCardInfoResult(decodeDataCard);
                            }
                        }
                    }

                    // A 0x22 query is sent unless this is a 0x54 reply that came after the LED
                    // sequence with the budget still at or above delay - 3000. For example, with a
                    // delay of 15000 that threshold is 12000. When no query is sent,
                    // onResponseTimeout runs instead.
                    if (isNfc || r1.getType() != 0x54 || waitEndCurrentTime < delay - (3 * 1000)) {
                        Tip.d("receiveCommandWaitResult while CMDID_QUERY");
                        CommandFrame q = new CommandFrame(0x22, 0, 0, 15 );
                        sendCommand(q);
                    } else {
                        onResponseTimeout();
                    }
                    // The next intermediate wait gets 13 extra seconds. For example, a delay of
                    // 15000 gives receiveCommand(28).
                    r1 = receiveCommand(13 + delay / 1000);
                    if (r1 == null && service.isResetting()) {
                        return null;
                    }
                    // When the wait fails without a cancel or quit, the call sends one last 0x22
                    // frame and returns whatever arrives within 2 s. It returns directly, so the
                    // receiver re-enable at the end is skipped.
                    if (r1 == null && !cancelWait && !isNeedQuit()) {
                        CommandFrame q = new CommandFrame(0x22, 0, 0, 12);
                        sendCommand(q);
                        return receiveCommand(2);
                    }
                }

                if (cancelWait) {
                    break; // Due to cancel, do not re-enable receiver
                }

                // COMPLETION_RSP_TAG.
                if (r1 != null && r1.getType() == 0x36) {
                    // The status and flag of the first 0x36 reply become the status and sequence
                    // of the combined packet. The data of every following reply is added to one
                    // buffer of 20480 bytes.
                    int status = r1.getStatus();
                    int seq = r1.getFlag();
                    int bufferPos = 0;
                    byte[] buffer = new byte[20480];

                    // Data that would not fit in the buffer abandons the collection with a null
                    // result.
                    if (r1.getLength() > buffer.length) {
                        r1 = null;
                        break;
                    }
                    System.arraycopy(r1.getData(0, r1.getLength()), 0, buffer, 0, r1.getLength());
                    bufferPos += r1.getLength();

                    // The limit counts passes of the loop, each with a 10 ms sleep, and not
                    // milliseconds of elapsed time.
                    int remainingTime = 15 * 1000;
                    while (r1 != null && r1.getType() == 0x36 && !cancelWait) {
                        remainingTime--;

                        sleepMs(10);

                        if (remainingTime == 0 || isNeedQuit()) {
                            r1 = null;
                            break;
                        }

                        CommandFrame q = new CommandFrame(0x36, 0, 0, 15);
                        sendCommand(q);
                        r1 = receiveCommand(15 + extraTimeout);
                        if (r1 != null) {
                            // The loop stops when a reply of another type arrives, but that
                            // reply's data has already been appended here. The combined buffer
                            // therefore includes the closing reply's body.
                            if (r1.getLength() > buffer.length - bufferPos) {
                                r1 = null;
                                break;
                            }
                            System.arraycopy(r1.getData(0, r1.getLength()), 0, buffer, bufferPos, r1.getLength());
                            bufferPos += r1.getLength();
                        }
                    }

                    // The combined data is wrapped as a fresh packet with command 0x24 and length
                    // byte 15, then built, so callers see a single reply.
                    if (r1 != null) {
                        byte[] b2 = new byte[bufferPos];
                        System.arraycopy(buffer, 0, b2, 0, bufferPos);
                        receivedPacket = new Packet(20480);
                        receivedPacket.setCommand((byte) 0x24);
                        receivedPacket.setStatus((byte) status);
                        receivedPacket.setSequence((byte) seq);
                        receivedPacket.setLength((byte) 15);
                        receivedPacket.setData(b2);
                        receivedPacket.build();
                        r1 = new ApduResponse(receivedPacket);
                    }
                    break;
                } else {
                    break;
                }
            } while (true);
        } catch (Exception e) {
            Tip.e("Vpos: receiveCommandWaitResult Exception");
        }

        // After a cancel, only the LED thread is stopped. The receiver stays disabled and
        // onResponseTimeout is not called.
        if (cancelWait) {
            stopLed();//Due to cancel, do not re-enable receiver
            return r1;
        }
        onResponseTimeout();
        setReceiverEnabled(true); // Re-enable receiver

        Tip.i("receiveCommandWaitResult(2)");
        return r1;
    }


    /**
     * Only interrupts a running LED thread. The thread's own finally block turns the LEDs off and
     * clears ledThread.
     */
    private void stopLed() {
        Tip.d("stopLedShow; cancelTradeFlag is true, will stop led");
        if (null != ledThread && ledThread.isAlive()) {
            Tip.w("interrupt led thread");
            ledThread.interrupt();
        }
    }

    /**
     * Must run before every wait. It clears the shared static reply slot and the ready flag, and
     * clears needQuit, so a result or quit left over from an earlier wait cannot end the new one.
     */
    private void reset() {
        setNeedQuit(false);
        receivedPacket = null;
        setActive(false);
        packetReady = false;
        rawResponse = new byte[]{};
    }

    protected void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    protected void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    protected int getReadTimeout() {
        return readTimeout;
    }

    protected int getRetryTimes() {
        return retryTimes;
    }

    protected void setLastStatus(int status) {
        lastStatus = status;
    }

    protected void setResetPending(boolean v) {
        resetPending = v;
    }

    protected boolean isCrcEnabled() {
        return crcEnabled;
    }

    protected void setReaderBusy(boolean value) {
        readerBusy = value;
    }

    protected void setSending(boolean value) {
        sending = value;
    }

    protected void setWaitingReply(boolean value) {
        waitingReply = value;
    }

    /**
     * Percentage of upgradeData consumed, truncated. For example, an offset of 512 out of 2048
     * gives 25.
     */
    protected int getProgress() {
        if (upgradeDataLength == 0) return 0;
        return (int) (upgradeOffset / (float) upgradeDataLength * 100);
    }

    protected int getLastStatus() {
        return lastStatus;
    }

    protected Context getContext() {
        return context;
    }

    protected boolean isWriteEnabled() {
        return writeEnabled;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    protected void setCrcEnabled(boolean crcEnabled) {
        this.crcEnabled = crcEnabled;
    }

    //////////////////////////////////////////////////////////////////////////////

    private boolean active = false;
    private boolean needQuit = false;
    private int waitTimeout = 10;
    private boolean sending = false;
    private boolean receiverEnabled = true;
    private boolean writeEnabled = true;
    private int readTimeout = 20;
    private boolean waitingReply = false;
    private static final int DEFAULT_TIMEOUT = 10;
    private int extraTimeout = 5;
    private CommandFrame lastCommand = null;

    ////////////////////////////////////////////////////////////////////////////////

    public void setWaitTimeout(int waitTimeout) {
        this.waitTimeout = waitTimeout;
    }

    public void setUpgradeMode(boolean upgradeMode) {
        this.upgradeMode = upgradeMode;
    }

    public void setCmdTimeout(int cmdTimeout) {
        this.cmdTimeout = cmdTimeout;
    }

    public void setReceiverEnabled(boolean receiverEnabled) {
        Tip.d("setReceiver;;;;;;;;;;;;;;;;;; " + receiverEnabled);
        this.receiverEnabled = receiverEnabled;
    }

    public int getDeviceInfo() {
        return waitTimeout;
    }

    public int getWaitTimeout() {
        return cmdTimeout;
    }

    protected boolean isReady() {
        return replyEnabled;
    }

    public void setNeedQuit(boolean needQuit) {
        this.needQuit = needQuit;
        Tip.d("setNeedQuit;;;;;;;;;;;;;;;;;; " + needQuit);
    }

    ///////
    private int cmdTimeout = 10;

    public void onStateChanged(boolean state) {

    }

    public abstract boolean isConnected();

    /**
     * Polled once per PacketReceiver run. It should block until bytes arrive or the thread is
     * interrupted, because the waiters interrupt it on timeout.
     */
    public abstract byte[] readBytes();

    protected void onUpgradeStart(String address) {    }

    public boolean open(String address) {
        return false;
    }

    protected boolean open(Context context) {
        this.context = context;
        return true;
    }

    protected void onResponseTimeout() {    }

    protected abstract void setAddress(String address);

    public abstract void disconnect();

    protected abstract void cleanup();

    /**
     * Every outgoing frame ends here, whether encrypted or plain. Upgrade records also call it
     * directly with raw record values.
     */
    public abstract void writeBytes(byte[] data);

    protected abstract String getAddress();

    /**
     * Records the frame as lastCommand, clears the sending and waiting flags, and hands the frame
     * bytes on to the write path.
     */
    public void sendCommand(CommandFrame command) {
        setWaitingReply(false);
        setSending(false);
        lastCommand = command;
        setAddressCheckWrite(command.getBytes());
    }

    protected void sendPacket(byte[] data) {
        setWaitingReply(false);
        setSending(false);
        setAddressCheckWrite(data);
    }

    protected Set<BluetoothSocket> getSockets() {
        return null;
    }

    private boolean isEncrypted = false;
    private String strCrc;

    /**
     * Writes one frame. A frame is sent in the clear when it matches either exempt hex pattern or
     * when there is no USB session key. Otherwise it is re-framed with an AES-CBC ciphertext and
     * an XOR trailer. isEncrypted is updated here on every write, so the next reply is decoded to
     * match.
     */
    private void setAddressCheckWrite(byte[] data) {
        if (data != null) {
            Tip.i("cancelTradeFlag in  write = " + cancelWait);
            // During a cancel, frames whose command byte at index 3 is not 0x20 or 0x28 are
            // dropped without a write, and waitingReply is left unchanged.
            if (cancelWait && data.length >= 4) {
                byte param2 = data[3];
                if (param2 != (byte) 0x20 && param2 != (byte) 0x28) {
                    Tip.i("cance here");
                    return;
                }
            }
            String str = Util.byteArray2Hex(data);
            // Hex chars 8..12 are bytes 4..5, and chars 6..10 are bytes 3..4.
            if (!str.substring(8, 12).equals("411E")  && !str.substring(6, 10).equals("2190") && QPOSService.getUsbSessionKey() != null) {
                isEncrypted = true;
                Tip.d("ddd true");

                // Takes length-field-many bytes starting at byte 3. For example, a length of
                // 0x0006 gives hex chars 6..18, which covers bytes 3..8.
                String s = str.substring(6, 6 + (Integer.valueOf(str.substring(2, 6), 16) * 2));

                // The plaintext is laid out as the 4 hex characters of length, then this digest,
                // then the body. parsePackets drops the first 44 characters of the decrypted text
                // to get back to the body.
                strCrc = Util.sha1(Util.HexStringToByteArray(s));
                Tip.w("crc = " + strCrc);
                String t = str.substring(2, 6) + strCrc + s;
                String encrString;
                // Pads with '0' characters to a multiple of 32 hex characters, which is one
                // 16-byte AES block. For example, 50 characters gets 14 zeros to reach 64. Text
                // that is already aligned is left unchanged.
                if (t.length() % 32 != 0) {
                    int l = t.length();
                    for (int i = 0; i < 32 - (l % 32); i++) {
                        t = t + "0";
                    }
                }
                encrString = AESUtil.encryptCBC(Util.byteArray2Hex(QPOSService.getUsbSessionKey()), t);

                // The length field counts the ciphertext bytes plus the 0x53 marker byte, which is
                // why parsePackets starts reading the ciphertext one byte after it.
                String f = "4D" + Util.intToHexStr2(encrString.length() / 2 + 1) + "53" + encrString;
                byte checksum = Util.HexStringToByteArray(f)[0];

                // XOR of every byte of the new frame, appended as its last byte.
                for (int i = 1; i < Util.HexStringToByteArray(f).length; i++) {
                    checksum = (byte) (checksum ^ Util.HexStringToByteArray(f)[i]);
                }
                data = Util.HexStringToByteArray(f + Util.byteArray2Hex(new byte[]{checksum}));
            } else {
                isEncrypted = false;
                Tip.d("ddd false");
            }

            // waitingReply becomes true only when a real frame was built. A null frame skips this
            // and is still passed to writeBytes.
            setWaitingReply(true);
        }
        Tip.i("test write = " + Util.byteArray2Hex(data));
        writeBytes(data);
    }


    /**
     * Uses the whole array as the upgrade body and rewinds both cursors. Call this before upgrade
     * or upgradeMp.
     */
    public void setUpgradeData(byte[] data) {
        int dataLength = data.length;

        upgradeData = data;
        upgradeDataLength = dataLength;
        remainingLength = dataLength;
        Tip.d("data len:" + remainingLength);
        upgradeOffset = 0;
    }

    /**
     * Skips a 32-byte header and copies the rest as the upgrade body. For example, 1056 input
     * bytes give a 1024-byte body. Input shorter than 32 bytes gives a negative size, and the
     * array allocation then throws.
     */
    public void loadUpgradeData(byte[] data) {
        int dataLength = data.length - 32;
        upgradeData = new byte[dataLength];
        System.arraycopy(data, 32, upgradeData, 0, dataLength);

        upgradeDataLength = dataLength;
        remainingLength = dataLength;
        Tip.d("data len:" + remainingLength);
        upgradeOffset = 0;
    }

    /**
     * Parses one buffer into a reply. It returns null for an empty packet, and also null with
     * active set when the CRC check fails.
     */
    protected ApduResponse parseResponse(byte[] result) {
        Packet packet = new Packet(result);
        if (packet.getBytes().length == 0) {
            return null;
        }
        ApduResponse r = null;
        if (packet.isCrcValid()) {
            r = new ApduResponse(packet);
            setActive(false);
        } else {
            Tip.d("Vpos: read packet crc error");
            setActive(true);
        }
        return r;
    }

    protected enum UPDATE_STATE {
        SUCCESS, FAIL, LOWPOWER, PACKED_ERROR, AGAIN, USBRECONNECT
    }

    /**
     * Makes the extra pause of sleepSeconds happen only once, before the first 0x11 block of a
     * slow-mode upgrade. upgrade resets it on each call.
     */
    private boolean delayDone = false;
    private int sleepSeconds = 0;

    /**
     * Runs the retry variant when the service's re-update flag is set, clearing the flag
     * afterwards, and otherwise runs the single-attempt variant. It always disconnects. Only on
     * success is the stored address cleared.
     */
    protected UPDATE_STATE upgrade(String address, boolean fastMode) {
        UPDATE_STATE r = UPDATE_STATE.FAIL;

        delayDone = false;
        if (service.isReUpdateFirmwareFlag()) {
            Tip.i("is update with again");
            r = upgradeProcess(null, 0, address, fastMode, true);
            service.setReUpdateFirmwareFlag(false);
        } else {
            Tip.i("is update with just one time");
            r = upgradeProcessNoRetry(null, 0, address, fastMode);
        }

        disconnect();
        if (r == UPDATE_STATE.SUCCESS) {
            setAddress("");
        }

        setSending(false);
        return r;
    }

    /**
     * Waits up to waitSeconds on its own thread and returns the raw poll bytes, or an empty array
     * on timeout or quit. On timeout it joins the receiver thread with no limit, so the call
     * returns only after readBytes gives up.
     */
    public byte[] receiveData(int waitSeconds) {
        reset();

        Thread t = new PacketReceiver();
        t.start();
        int delay = waitSeconds * 1000;

        while (!packetReady) {
            delay--;
            sleepMs(1);

            // Each pass is one 1 ms sleep, so waitSeconds * 1000 passes make up the timeout. An
            // earlier needQuit ends the wait at once.
            if (delay != 0 && !isNeedQuit()) continue;
            Tip.d("[Vpos] receiveUpgradeData: timeout");
            setNeedQuit(true);
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
            }
            Tip.d("[Vpos] receiveUpgradeData: timeout end");
            return new byte[]{};
        }

        return rawResponse;

    }

    //开始升级
    private UPDATE_STATE upgradeProcess(byte[] data, int dataLength, String address, boolean fastMode, boolean flag) {
        Tip.w("Vpos UpgradeProcess address: " + address);

        // Processes upgradeData as a series of TLV records. Each record has a type byte, two
        // length bytes and then a value of that length. Each type is acted on until the data is
        // used up or the service's upgradeEnabled flag goes false.
        do {
            // A record whose stated length runs past the end of the array makes the copy below
            // throw, and the upgrade returns FAIL.
            byte packType = upgradeData[upgradeOffset];
            int valueLength = Util.byteArrayToInt(new byte[]{upgradeData[upgradeOffset + 1], upgradeData[upgradeOffset + 2]});

            data = new byte[valueLength];
            try {
                System.arraycopy(upgradeData, upgradeOffset + 3, data, 0, valueLength);
            } catch (Exception e) {
                if (e instanceof ArrayIndexOutOfBoundsException) {

                }
                return UPDATE_STATE.FAIL;
            }

            Tip.d("g_UpgPackDataIndex: " + (upgradeOffset) + "T: " + packType + " ,L: " + valueLength + " ,V: " + Util.byteArray2Hex(data));

            // Both cursors move by the whole record, value plus 3. For example, a record with a
            // value length of 5 consumes 8 bytes.
            upgradeOffset += valueLength + 3;
            remainingLength -= (valueLength + 3);

            byte[] response;

            Tip.d("开始升级-----------");
            isEncrypted = false;//不加密
            service.notifyPosFirmwareUpdateProgress(getProgress());
            // Unknown record types fall through the switch and are skipped without action.
            switch (packType) {
                case 0x01:  // 上电数据
                    Tip.d("升级Waitting Connection ...");
                    try {
                        response = receiveData(5);
                    } catch (Exception e) {
                        return UPDATE_STATE.FAIL;
                    }
                    break;

                case 0x02:  // 休眠时间
                    // In this variant the value is a count of 100 ms units. For example, 30 means
                    // a 3 s pause.
                    int sleep = Util.byteArrayToInt(data);
                    Tip.d("休眠Thread.sleep(" + sleep + ")");
                    try {
                        Thread.sleep(sleep * 100);
                    } catch (InterruptedException e) {
                    }
                    Tip.d("----------->升级后");
                    break;

                case 0x03:  // 打开连接
                    Tip.d("打开连接open ...");
                    setSending(true);
                    try {
                        // The first wait before reconnecting is 3000 ms in normal mode and 200 ms
                        // in fast mode. After that, up to three isConnected checks are made 500 ms
                        // apart, and fast mode calls releaseWorkspace before each one.
                        if (fastMode == false) {
                            Thread.sleep(3000);
                        } else {
                            Thread.sleep(200);
                        }
                    } catch (InterruptedException e) {
                    }

                    setAddress(address);
                    if (fastMode) service.releaseWorkspace();
                    boolean f = isConnected();
                    Tip.d("+++++++++++++++111111111: open f = " + f);
                    if (f == false) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }

                        if (fastMode) service.releaseWorkspace();
                        f = isConnected();
                        Tip.d("+++++++++++++++222222222: open f = " + f);
                        if (f == false) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }

                            if (fastMode) service.releaseWorkspace();
                            f = isConnected();
                            Tip.d("+++++++++++++++33333333: open f = " + f);
                            if (f == false) {
                                Tip.w("+++++++++++++++4444444: open f = " + f);
                                if (fastMode) {
                                    return UPDATE_STATE.USBRECONNECT;
                                }
                                return UPDATE_STATE.FAIL;
                            }
                        }
                    }
                    break;

                case 0x04:  // 关闭连接
                    Tip.d("关闭连接open ...");
                    disconnect();
                    setAddress("");
                    break;

                case 0x11:  // 升级当前数据块
                    setSending(true);
                    if (fastMode) {
                        try {
                            Thread.sleep(2);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        try {
                            Thread.sleep(2);
                        } catch (InterruptedException e) {
                        }
                        if (!delayDone) {
                            delayDone = true;
                            try {
                                Thread.sleep(sleepSeconds * 1000);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    // The record value is written raw, with no framing or encryption, and the
                    // reply is awaited for only 0.2 s.
                    writeBytes(data);
                    try {
                        response = receiveDataSeconds(0.2);
                        if (response.length != 0) {
                            // Byte 6 of the reply carries the result. A value of 2 returns
                            // PACKED_ERROR and 6 returns FAIL. Any other value, or an empty reply,
                            // only logs and continues with the next record.
                            byte result = response[6];
                            if (result != 1) {
                                if (response.length > 6 && result == 2) {
                                    Tip.d(" 0x11 error verify: " + Util.byteArray2Hex(response));
                                    return UPDATE_STATE.PACKED_ERROR;
                                }
                                if (response.length > 6 && result == 6) {
                                    Tip.d(" 0x11 not finish: " + Util.byteArray2Hex(response));

                                    return UPDATE_STATE.FAIL;
                                }
                            } else {
                                Tip.w("0x11 null 升级失败");
                            }
                        } else {
                            Tip.w("0x11 null 升级失败");
                        }

                    } catch (Exception e) {
                        Tip.e("new 0x11Read ex: " + e.toString());
                        return UPDATE_STATE.FAIL;
                    }
                    break;

                case 0x12:  // 下载固件Boot
                    Tip.d("device will enter boot state");
                    setSending(false);
                    writeBytes(data);
                    try {
                        response = receiveData(5);
                        Tip.d(" 12Read: " + Util.byteArray2Hex(response));
                        // An empty reply lets the upgrade continue. A reply whose byte 3 is
                        // anything other than 0x24 stops it: 0x27 returns PACKED_ERROR, and any
                        // other value returns LOWPOWER.
                        if (response.length != 0 && response[3] != 0x24) {
                            if (response[3] == 0x27) {
                                return UPDATE_STATE.PACKED_ERROR;
                            }
                            Tip.w("0x12电量低!");
                            return UPDATE_STATE.LOWPOWER;
                        }
                    } catch (Exception e) {
                        Tip.w("0x12升级失败 ...");
                        return UPDATE_STATE.FAIL;
                    }
                    break;
            }

        } while (remainingLength != 0 && service.upgradeEnabled);

        if (remainingLength == 0) {
            Tip.d("升级Success!");
            return UPDATE_STATE.SUCCESS;
        } else {
            return UPDATE_STATE.FAIL;
        }
    }

    //获取当前流程的升级步骤
    private UPDATE_STATE upgradeProcessNoRetry(byte[] data, int dataLength, String address, boolean fastMode) {
        // Runs the same TLV walk as upgradeProcess, with these differences: 0x02 sleeps in whole
        // seconds, each 0x11 block waits up to 50 s and must return 0 in byte 6, and
        // service.upgradeEnabled is not checked.
        Tip.w("Vpos UpgradeProcess address: " + address);

        do {
            byte packType = upgradeData[upgradeOffset];
            int valueLength = Util.byteArrayToInt(new byte[]{upgradeData[upgradeOffset + 1], upgradeData[upgradeOffset + 2]});

            data = new byte[valueLength];
            try {
                System.arraycopy(upgradeData, upgradeOffset + 3, data, 0, valueLength);
            } catch (Exception e) {
                if (e instanceof ArrayIndexOutOfBoundsException) {

                }
                return UPDATE_STATE.FAIL;
            }

            Tip.d("g_UpgPackDataIndex: " + (upgradeOffset) + "T: " + packType + " ,L: " + valueLength + " ,V: " + Util.byteArray2Hex(data));

            upgradeOffset += valueLength + 3;
            remainingLength -= (valueLength + 3);

            byte[] response;

            Tip.d("开始升级-----------");
            isEncrypted = false;//不加密
            service.notifyPosFirmwareUpdateProgress(getProgress());
            switch (packType) {
                case 0x01:  // 上电数据
                    Tip.d("升级Waitting Connection ...");
                    try {
                        response = receiveData(5);
                    } catch (Exception e) {
                        return UPDATE_STATE.FAIL;
                    }
                    break;

                case 0x02:  // 休眠时间
                    // Here the value is in seconds. For example, 30 means a 30 s pause.
                    int sleep = Util.byteArrayToInt(data);
                    Tip.d("休眠Thread.sleep(" + sleep + ")");
                    try {
                        Thread.sleep(sleep * 1000);
                    } catch (InterruptedException e) {
                    }
                    Tip.d("----------->升级后");
                    break;

                case 0x03:  // 打开连接
                    Tip.d("打开连接open ...");
                    setSending(true);
                    try {
                        if (fastMode == false) {
                            Thread.sleep(3000);
                        } else {
                            Thread.sleep(200);
                        }
                    } catch (InterruptedException e) {
                    }

                    setAddress(address);
                    if (fastMode) service.releaseWorkspace();
                    boolean f = isConnected();
                    Tip.d("+++++++++++++++111111111: open f = " + f);
                    if (f == false) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }

                        if (fastMode) service.releaseWorkspace();
                        f = isConnected();
                        Tip.d("+++++++++++++++222222222: open f = " + f);
                        if (f == false) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }

                            if (fastMode) service.releaseWorkspace();
                            f = isConnected();
                            Tip.d("+++++++++++++++33333333: open f = " + f);
                            if (f == false) {
                                Tip.w("+++++++++++++++4444444: open f = " + f);
                                if (fastMode) {
                                    return UPDATE_STATE.USBRECONNECT;
                                }
                                return UPDATE_STATE.FAIL;
                            }
                        }
                    }
                    break;

                case 0x04:  // 关闭连接
                    Tip.d("关闭连接open ...");
                    disconnect();
                    setAddress("");
                    break;

                case 0x11:  // 升级当前数据块
                    setSending(true);
                    if (fastMode) {
                        try {
                            Thread.sleep(2);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        try {
                            Thread.sleep(2);
                        } catch (InterruptedException e) {
                        }
                        if (!delayDone) {
                            delayDone = true;
                            try {
                                Thread.sleep(sleepSeconds * 1000);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    writeBytes(data);
                    try {
                        response = receiveData(50);
                        Tip.d(" 0x11Read: " + Util.byteArray2Hex(response));

                        // Any reply other than a non-empty one with 0 at byte 6 aborts with FAIL.
                        // A timeout shows up here as an empty reply.
                        if (response.length == 0 || response[6] != 0) {
                            Tip.w("0x11升级失败");
                            Tip.w("data legth:" + response.length);
                            return UPDATE_STATE.FAIL;
                        }

                    } catch (Exception e) {
                        Tip.e("previous 0x11Read ex: " + e.toString());
                        return UPDATE_STATE.FAIL;
                    }
                    break;

                case 0x12:  // 下载固件Boot
                    Tip.d("device will enter boot state");
                    setSending(false);
                    writeBytes(data);
                    try {
                        response = receiveData(5);
                        Tip.d(" 12Read: " + Util.byteArray2Hex(response));
                        if (response.length != 0 && response[3] != 0x24) {
                            if (response[3] == 0x27) {
                                return UPDATE_STATE.PACKED_ERROR;
                            }
                            Tip.w("0x12电量低!");
                            return UPDATE_STATE.LOWPOWER;
                        }
                    } catch (Exception e) {
                        Tip.w("0x12升级失败 ...");
                        return UPDATE_STATE.FAIL;
                    }
                    break;
            }

        } while (remainingLength != 0);

        if (remainingLength == 0) {
            Tip.d("升级Success!");
            return UPDATE_STATE.SUCCESS;
        } else {
            return UPDATE_STATE.FAIL;
        }
    }


    /**
     * Returns how many ms of delay are left, based on elapsed realtime. The result goes negative
     * once the budget has passed.
     */
    private int calcRemainingWait(long waitStartCurrentTime, int delay) {
        long waitEndCurrentTime = SystemClock.elapsedRealtime() - waitStartCurrentTime;
        Tip.d("waitEndCurrentTime - waitStartCurrentTime" + waitEndCurrentTime + "waitDelay" + delay);
        return (int) (delay - waitEndCurrentTime);
    }

    /**
     * Maps the status byte of an MP reply to a state. Codes 0 to 6 have their own states and
     * anything else becomes FAIL. Each result is logged together with the latest mpVersion.
     */
    private UPDATE_STATE_MP mpStateFromCode(int status) {
        switch (status) {
            case 0x00:
                Tip.d("MP Upgrade:" + mpVersion + " " + UPDATE_STATE_MP.OK);
                return UPDATE_STATE_MP.OK;

            case 0x01:
                Tip.d("MP Upgrade:" + mpVersion + " " + UPDATE_STATE_MP.CMD_ERROR);
                return UPDATE_STATE_MP.CMD_ERROR;

            case 0x02:
                Tip.d("MP Upgrade:" + mpVersion + " " + UPDATE_STATE_MP.SIGNATURE_ERROR);
                return UPDATE_STATE_MP.SIGNATURE_ERROR;

            case 0x03:
                Tip.d("MP Upgrade:" + mpVersion + " " + UPDATE_STATE_MP.FRAME_LENGTH_ERROR);
                return UPDATE_STATE_MP.FRAME_LENGTH_ERROR;

            case 0x04:
                Tip.d("MP Upgrade:" + mpVersion + " " + UPDATE_STATE_MP.DATA_FORMAT_ERROR);
                return UPDATE_STATE_MP.DATA_FORMAT_ERROR;

            case 0x05:
                Tip.d("MP Upgrade:" + mpVersion + " " + UPDATE_STATE_MP.WRITE_VALUE_ERROR);
                return UPDATE_STATE_MP.WRITE_VALUE_ERROR;

            case 0x06:
                Tip.d("MP Upgrade:" + mpVersion + " " + UPDATE_STATE_MP.UPGRADE_NOT_FINISH);
                return UPDATE_STATE_MP.UPGRADE_NOT_FINISH;

            default:
                Tip.d("MP Upgrade:" + mpVersion + " " + status);
                return UPDATE_STATE_MP.FAIL;
        }
    }


    /**
     * Same as receiveData, but the timeout is in fractional seconds truncated to ms, and the
     * method is synchronized. For example, 0.2 gives 200 one-ms passes.
     */
    public synchronized byte[] receiveDataSeconds(double waitSeconds) {
        reset();

        Thread t = new PacketReceiver();
        t.start();
        int delay = (int) (waitSeconds * 1000);

        while (!packetReady) {
            delay--;
            sleepMs(1);

            if (delay != 0 && !isNeedQuit()) continue;
            Tip.d("[Vpos] receiveUpgradeData: timeout");
            setNeedQuit(true);
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
            }
            Tip.d("[Vpos] receiveUpgradeData: timeout end");
            return new byte[]{};
        }

        return rawResponse;

    }


    protected enum UPDATE_STATE_MP {
        OK, CMD_ERROR, SIGNATURE_ERROR, FRAME_LENGTH_ERROR, DATA_FORMAT_ERROR, WRITE_VALUE_ERROR, UPGRADE_NOT_FINISH, FAIL
    }


    /**
     * Waits up to waitSeconds for one reply packet. Unlike receiveData, it runs the receiver on
     * the shared ThreadPool, and on timeout it waits at most 100 ms for that thread before
     * returning null.
     */
    private synchronized ApduResponse receiveCommand(int waitSeconds) {
        reset();
        ApduResponse result = null;
        Thread t = new PacketReceiver();
        ThreadPool.getInstance().execute(t);
        int delay = waitSeconds * 1000;
        isResponseReceived = false;
        Tip.i("the current thread = " + Thread.currentThread().getId() + " = " + Thread.currentThread().getName());
        while (!packetReady) {
            delay--;
            sleepMs(1);

            // The wait ends when the countdown reaches 0, when needQuit is set, or when
            // isResponseReceived is true.
            if (!isResponseReceived && (!isNeedQuit()) && delay != 0) continue;
            Tip.d("[Vpos] receiveCommand: isNeedQuit: " + isNeedQuit() + ", tie: " + delay);
            // Setting needQuit here also makes any readCommand loop that is waiting on this result
            // leave at its next check.
            setNeedQuit(true);
            t.interrupt();

            try {
                t.join(100);
            } catch (InterruptedException e) {
                Tip.w("receiveCommand interrupt");
            }
            Tip.d("--------------receiveCommand-----------");
            return null;
        }

        // A ready flag with an empty packet gets one 50 ms grace period before null is returned.
        if (receivedPacket == null || receivedPacket.getBytes().length == 0) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

            if (receivedPacket == null || receivedPacket.getBytes().length == 0) {
                return null;
            }
        }

        // In multiPacketMode the packet is accepted even if its CRC check fails. Otherwise a bad
        // CRC returns null and sets active.
        if (receivedPacket.isCrcValid() || multiPacketMode) {
            result = new ApduResponse(receivedPacket);
            setActive(false);
        } else {
            Tip.d("Vpos: read packet crc error");
            setActive(true);
        }

        return result;
    }

    ////////////MP Upgrade////////////
    protected UPDATE_STATE_MP upgradeMp(String address, boolean fastMode) {
        // Runs the MP flow, then always disconnects. It clears the stored address only on OK, as
        // upgrade does.
        UPDATE_STATE_MP r = upgradeMpProcess(address, fastMode);
        disconnect();
        if (r == UPDATE_STATE_MP.OK) {
            setAddress("");
        }

        setSending(false);
        return r;
    }

    /**
     * The MP image is laid out as a 16-byte block sent to enter MP mode, followed by a reconnect.
     * Then come a handshake that sets the chunk size, a 256-byte block, a 32-byte block, a start
     * command, chunked data and two closing commands. Each step stops the flow on its first non-OK
     * state.
     */
    private UPDATE_STATE_MP upgradeMpProcess(String address, boolean fastMode) {
        Tip.w("Vpos UpgradeProcess address:" + address);
        // If fewer than 16 bytes remain, the failed copy is ignored and zero bytes are sent, but
        // the cursors still advance by 16.
        byte[] ksnData = new byte[16];
        try {
            System.arraycopy(upgradeData, upgradeOffset, ksnData, 0, 0 + 16);
        } catch (Exception e) {
            if (e instanceof ArrayIndexOutOfBoundsException) {
            }
        }
        Tip.d("g_UpgPackDataIndex: " + (upgradeOffset) + " ,L: 16 ,V: " + Util.byteArray2Hex(ksnData));
        upgradeOffset += 16;
        remainingLength -= 16;

        Tip.d("MP进入升级模式");
        CommandFrame command;
        ApduResponse response;
        UPDATE_STATE_MP updateStateMp;

        setSending(false);
        // The 16 bytes are sent with sub-code 0x90 and a device wait of 10. readCommand(10) then
        // allows 15 s for the reply.
        command = new CommandFrame(0x21, 0x90, 10, ksnData);

        Tip.i("write:" + Util.byteArray2Hex(command.getBytes()));
        sendCommand(command);
        response = readCommand(10);
        if (response == null) {
            return UPDATE_STATE_MP.FAIL;
        }


        // Bytes 0..1 of the reply are stored as mpVersion for logging, and byte 2 is the status.
        mpVersion = Util.byteArray2Hex(response.getData(0, 2));
        int status = Util.byteArrayToInt(response.getData(2, 1));
        updateStateMp = mpStateFromCode(status);

        if (UPDATE_STATE_MP.OK != updateStateMp) {
            return updateStateMp;
        }

        // After OK, the link is dropped and reopened. The pause before reopening is 5000 ms in
        // normal mode and 500 ms in fast mode, followed by the same three connection checks used
        // by the TLV upgrade.
        Tip.d("关闭连接open ...");
        disconnect();
        setAddress("");

        try {
            if (fastMode == false) {
                Thread.sleep(5000);
            } else {
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
        }

        setAddress(address);
        if (fastMode) service.releaseWorkspace();
        boolean f = isConnected();
        Tip.d("+++++++++++++++111111111: open f = " + f);
        if (f == false) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            if (fastMode) service.releaseWorkspace();
            f = isConnected();
            Tip.d("+++++++++++++++222222222: open f = " + f);
            if (f == false) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }

                if (fastMode) service.releaseWorkspace();
                f = isConnected();
                Tip.d("+++++++++++++++33333333: open f = " + f);
                if (f == false) {
                    Tip.w("+++++++++++++++4444444: open f = " + f);
                    return UPDATE_STATE_MP.FAIL;
                }
            }
        }

        Tip.d("MP握手");
        // The handshake reply can update receiveBufferSize through sendMpCommand. Its value is
        // copied before the status is checked.
        updateStateMp = sendMpCommand(5, "0001");
        int bufferSize = receiveBufferSize;
        Tip.d("可接收数据段大小为：" + bufferSize + "字节");
        if (UPDATE_STATE_MP.OK != updateStateMp) {
            return updateStateMp;
        }

        Tip.d("MP  校验");
        // As with the first block, a short copy is ignored and the cursors still advance by the
        // full 256 bytes.
        byte[] bJus = new byte[0x100];
        try {
            System.arraycopy(upgradeData, upgradeOffset, bJus, 0, 0 + 0x100);
        } catch (Exception e) {
            if (e instanceof ArrayIndexOutOfBoundsException) {
            }
        }
        Tip.d("g_UpgPackDataIndex: " + (upgradeOffset) + " ,L: 256 ,V: " + Util.byteArray2Hex(bJus));
        upgradeOffset += 0x100;
        remainingLength -= 0x100;

        updateStateMp = sendMpCommand(5, "0002" + Util.byteArray2Hex(bJus));
        if (UPDATE_STATE_MP.OK != updateStateMp) {
            return updateStateMp;
        }

        Tip.d("MP  获取地址长度");
        byte[] address1 = new byte[32];
        try {
            System.arraycopy(upgradeData, upgradeOffset, address1, 0, 0 + 32);
        } catch (Exception e) {
            if (e instanceof ArrayIndexOutOfBoundsException) {
            }
        }
        Tip.d("g_UpgPackDataIndex: " + (upgradeOffset) + " ,L: 32 ,V: " + Util.byteArray2Hex(address1));
        upgradeOffset += 32;
        remainingLength -= 32;

        updateStateMp = sendMpCommand(5, "0005" + Util.byteArray2Hex(address1));
        if (UPDATE_STATE_MP.OK != updateStateMp) {
            return updateStateMp;
        }

        Tip.d("MP 开始下载数据");
        // This command and the next ones carry no data, only the hex sub-command string.
        updateStateMp = sendMpCommand(5, "0121");
        if (UPDATE_STATE_MP.OK != updateStateMp) {
            return updateStateMp;
        }

        Tip.d("MP 下载");

        // The chunk size is zero-padded to 4 hex characters for the data frames. For example, 1024
        // gives "0400".
        String packageSize = Integer.toHexString(bufferSize);
        while (packageSize.length() < 4) packageSize = "0" + packageSize;
        // Sends full chunks of bufferSize bytes. It always sends at least one, then continues
        // while at least one full chunk remains. For example, with 2500 bytes and a size of 1024,
        // two chunks are sent and 452 bytes remain.
        do {
            byte[] dataPackage = new byte[bufferSize];
            try {
                System.arraycopy(upgradeData, upgradeOffset, dataPackage, 0, 0 + bufferSize);
            } catch (Exception e) {
                if (e instanceof ArrayIndexOutOfBoundsException) {
                }
            }

            upgradeOffset += bufferSize;
            remainingLength -= bufferSize;

            updateStateMp = sendMpCommand(5, "0003" + packageSize + Util.byteArray2Hex(dataPackage));
            if (UPDATE_STATE_MP.OK != updateStateMp) {
                return updateStateMp;
            }
        } while (remainingLength / bufferSize >= 1);

        // Any tail shorter than a chunk goes in one last frame with its own size. For example, 452
        // bytes is sent with size "01C4".
        if (upgradeOffset < upgradeDataLength) {
            String sz;
            byte[] b = new byte[upgradeDataLength - upgradeOffset];
            sz = Integer.toHexString(b.length);
            while (sz.length() < 4) sz = "0" + sz;
            try {
                System.arraycopy(upgradeData, upgradeOffset, b, 0, 0 + (upgradeDataLength - upgradeOffset));
            } catch (Exception e) {
                if (e instanceof ArrayIndexOutOfBoundsException) {

                }
            }
            upgradeOffset += b.length;
            remainingLength -= b.length;

            updateStateMp = sendMpCommand(5, "0003" + sz + Util.byteArray2Hex(b));
            if (UPDATE_STATE_MP.OK != updateStateMp) {
                return updateStateMp;
            }
        }

        Tip.d("MP 下载完成：" + remainingLength);
        // The closing commands are sent only when every byte has been sent. A leftover or negative
        // count means the image did not divide as expected, and the flow returns FAIL.
        if (remainingLength == 0) {
            Tip.d("下载MCU数据完毕");
            updateStateMp = sendMpCommand(5, "0122");
            if (UPDATE_STATE_MP.OK != updateStateMp) {
                return updateStateMp;
            }

            Tip.d("下载完成");
            updateStateMp = sendMpCommand(5, "0004");
            if (UPDATE_STATE_MP.OK != updateStateMp) {
                return updateStateMp;
            }
            return updateStateMp;

        } else {
            Tip.d("The length is not correct, please check");
            return UPDATE_STATE_MP.FAIL;
        }
    }


    // return updtatestate
    private UPDATE_STATE_MP sendMpCommand(int delay, String command) {
        // Wraps a hex sub-command in a frame with sub-code 0x92 and waits up to readCommand(20),
        // which is 25 s with the default extraTimeout. Bytes 0..1 of the reply update mpVersion
        // and byte 2 gives the state.
        CommandFrame new_command = new CommandFrame(0x21, 0x92, delay, Util.HexStringToByteArray(command));
        Tip.i("write:" + Util.byteArray2Hex(new_command.getBytes()));
        sendCommand(new_command);
        ApduResponse response = readCommand(20);
        if (response == null) return UPDATE_STATE_MP.FAIL;

        mpVersion = Util.byteArray2Hex(response.getData(0, 2));
        int status = Util.byteArrayToInt(response.getData(2, 1));
        UPDATE_STATE_MP r = mpStateFromCode(status);

        // Only replies longer than 3 bytes carry a size. Bytes 3..6 then replace
        // receiveBufferSize, which upgradeMpProcess uses as its chunk size.
        if (3 < (int) response.getLength()) {
            receiveBufferSize = Util.byteArrayToInt(response.getData(3, 4));
        }

        return r;
    }

    public String getDeviceInfo2() {
        return null;
    }

    public void setService(MPOSService service) {
        this.service = service;
    }

    public void setFingerPrint(DspFingerPrint fingerprint) {
        this.fingerPrint = fingerprint;
    }

    protected abstract boolean isReady2();


    protected QPOSService.BTCONNTYPE btConnType = QPOSService.BTCONNTYPE.AUTO;
    protected void onWaitChanged(boolean state) {    }

    public void setBtConnType(QPOSService.BTCONNTYPE connType) {
        btConnType = connType;
    }

    /**
     * Waits like receiveData, then returns length bytes of the raw reply starting at offset. The
     * length is cut down to what the reply holds. For example, offset 4 with length 20 on a
     * 10-byte reply returns 6 bytes.
     */
    protected byte[] readBuffer(int waitSeconds, int offset, int length) {
        reset();

        Thread t = new PacketReceiver();
        t.start();
        int delay = waitSeconds * 1000;

        while (!packetReady) {
            delay--;
            sleepMs(1);

            if (delay != 0 && !isNeedQuit()) continue;
            Tip.d("[Vpos] receiveUpgradeData: timeout");
            setNeedQuit(true);
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
            }
            Tip.d("[Vpos] receiveUpgradeData: timeout end");
            return new byte[]{};
        }

        byte[] tmp = rawResponse;

        if (offset + length > tmp.length) {
            length = (int) tmp.length - offset;
        }

        byte[] ret = new byte[length];
        System.arraycopy(tmp, offset, ret, 0, length);
        return ret;
    }
    /**
     * Sets the one-time pause in seconds before the first 0x11 block when not in fast mode. It is
     * read while the upgrade runs, so set it beforehand.
     */
    void setSleepSeconds(int sleepSeconds) {
        this.sleepSeconds = sleepSeconds;
    }
}
