package com.gardazo.xpos.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;

import com.gardazo.xpos.DeviceLog;
import com.gardazo.xpos.utils.ApduCallback;
import com.gardazo.xpos.utils.CommandBuilder;

/**
 * This class represents PSAM card reader of the Pos device.
 *
 * <p>The {@link PosPsamCardReader} class can be used to perform PSAM card related
 * operations like open, close, reset, switch slot and send APDU commands.
 */
public class PosPsamCardReader {
    private static final String TAG = "PosPsamCardReader";
    /**
     * The default psam slot number.
     */
    public static final int DEFAULT_SLOT = 1;
    private IPosPsamCardReaderImpl mCardReader;
    private boolean mDeviceOpened;
    private int mSlot;
    private IBinder mCb;

    /**
     * Constructor.
     *
     * @param psamCardReaderBinder the binder for IPosPsamCardReaderImpl
     */
    protected PosPsamCardReader(IBinder psamCardReaderBinder) {
        // asInterface gives null for a null binder. This is why every service call first checks
        // mCardReader and throws NullPointerException.
        mCardReader = IPosPsamCardReaderImpl.Stub.asInterface(psamCardReaderBinder);
        mDeviceOpened = false;
        // The same Binder instance is handed to the service on both open and close for the life of
        // this object.
        mCb = new Binder();
        mSlot = DEFAULT_SLOT;
    }

    /**
     * Closes the PSAM card slot for the current PSAM card reader.
     *
     * <p>On success the current slot is reset to {@link #DEFAULT_SLOT}.
     *
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     *
     * @see #open()
     * @see #open(int)
     * @see #open(int, int)
     * @see #open(int, int, int)
     * @see #openWithPowerVol(int, int)
     * @see #openWithWTX(int, int)
     */
    public int close() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"close:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.close(mCb);
            // Only a result of 0 counts as closed; any other value keeps the reader marked open so
            // close can be called again. A RemoteException also leaves it marked open.
            mDeviceOpened = (ret != 0);
            if (!mDeviceOpened) {
                // The slot returns to DEFAULT_SLOT only after a successful close, so a later
                // open() starts from slot 1.
                mSlot = DEFAULT_SLOT;
            }
        } catch(RemoteException e) {
        }

        return ret;
    }

    /**
     * Detects whether there is any PSAM card in this PSAM card reader.
     *
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     */
    public int detect() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"detect:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.detect();
        } catch(RemoteException e) {
        }

        return ret;
    }

    public PosCardReaderInfo getCardReaderInfo() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"getCardReaderInfo:: device is not opened!");
            return null;
        }

        PosCardReaderInfo info = null;
        try {
            info = mCardReader.getCardReaderInfo();
        } catch(RemoteException e) {
        }

        return info;
    }

    /**
     * Unlike the other queries, this needs no open reader. It returns -1 if the call throws
     * RemoteException.
     */
    public int getNumberOfSlots() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        int ret = -1;
        try {
            ret = mCardReader.getNumberOfSlots();
        } catch(RemoteException e) {
        }

        return ret;
    }

    /**
     * Returns true if the PSAM card slot of this PSAM card reader is opened.
     *
     * @return true if the slot is opened, else false
     */
    public boolean ismDeviceOpened() {
        return mDeviceOpened;
    }

    /**
     * Reopens mSlot. That is the last slot opened or switched to, or DEFAULT_SLOT after
     * construction or a successful close.
     */
    public int open() {
        return open(mSlot, null);
    }

    public int openWithPowerVol(int slot, int powerVol) {
        if (!isValidPowerVol(powerVol)) {
            DeviceLog.log(TAG,
                "openWithPowerVol:: invalid parameters: voltage= " + powerVol);
            return -1;
        }

        // 66: power voltage setting
        return open(slot, CommandBuilder.build(
            66, (byte) (powerVol & 0xFF)));
    }

    /**
     * Unlike the other setters, wtx is not range-checked. Only its low 8 bits are sent, so 300
     * goes out as 44, and 200 as the signed byte -56.
     */
    public int openWithWTX(int slot, int wtx) {
        // 67: WTX setting
        return open(slot, CommandBuilder.build(
            67, (byte) (wtx & 0xFF)));
    }

    /**
     * Resets the PSAM card slot of this PSAM card reader.
     *
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     */
    public int reset() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"mIsOpened:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.reset();
        } catch(RemoteException e) {
        }
        return -1;
    }

    /**
     * Applied through switchSlot on the current slot. It therefore returns -1 unless the reader is
     * open, and the slot does not change.
     */
    public int setBaudrate(int baudrate) {
        if (!isValidBaudrate(baudrate)) {
            DeviceLog.log(TAG,
                "setBaudrate:: invalid parameters: baudrate= " + baudrate);
            return -1;
        }

        // 65: baudrate setting
        byte[] settings = CommandBuilder.build(
            65, (byte) (baudrate & 0xFF));
        return switchSlot(mSlot, settings);
    }

    public int setPowerVol(int powerVol) {
        if (!isValidPowerVol(powerVol)) {
            DeviceLog.log(TAG,
                "setPowerVol:: invalid parameters: voltage= " + powerVol);
            return -1;
        }

        byte[] settings = CommandBuilder.build(
            66, (byte) (powerVol & 0xFF));
        return switchSlot(mSlot, settings);
    }

    /**
     * If the reader is not open, the type is dropped with only a log line. Nothing reports whether
     * the service accepted it.
     */
    public void setTransmitApduGetRspType(int type) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"setTransmitApduGetRspType:: device is not opened!");
            return;
        }

        try {
            mCardReader.setTransmitApduGetRspType(type);
        } catch(RemoteException e) {
        }
    }

    /**
     * Same as setTransmitApduGetRspType: it is silently skipped when the reader is not open, and
     * nothing reports the outcome.
     */
    public void setTransmitApduTimeout(long timeout) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"setTransmitApduTimeout:: device is not opened!");
            return;
        }

        try {
            mCardReader.setTransmitApduTimeout(timeout);
        } catch(RemoteException e) {
        }
    }

    public int switchSlot(int slot, int baudrate) {
        if (!isValidBaudrate(baudrate)) {
            DeviceLog.log(TAG,
                "switchSlot:: invalid parameters: baudrate= " + baudrate);
            return -1;
        }

        byte[] settings = CommandBuilder.build(
            65, (byte) (baudrate & 0xFF));
        return switchSlot(slot, settings);
    }

    public int switchSlotWithPowerVol(int slot, int powerVol) {
        if (!isValidPowerVol(powerVol)) {
            DeviceLog.log(TAG,
                "switchSlotWithPowerVol:: invalid parameters: voltage= " + powerVol);
            return -1;
        }

        byte[] settings = CommandBuilder.build(
            66, (byte) (powerVol & 0xFF));
        return switchSlot(slot, settings);
    }

    /**
     * Transmits a command APDU to the PSAM card inserted in this PSAM card reader.
     *
     * <p>The PSAM card slot of this PSAM card reader must be open first.
     *
     * @param capdu the command APDU to be sent
     * @param capduCallback first holder passed to the service
     * @param rapduCallback second holder passed to the service
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     */
    public int transmitApdu(byte[] capdu, ApduCallback capduCallback, ApduCallback rapduCallback) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"transmitApdu:: device is not opened!");
            return -1;
        }

        int rc = -1;
        try {
            rc = mCardReader.transmitApdu(capdu, capduCallback, rapduCallback);
        } catch(RemoteException e) {
        }

        return rc;
    }

    public int open(int slot) {
        return open(slot, null);
    }

    public int open(int slot, int baudrate) {
        if (!isValidBaudrate(baudrate)) {
            DeviceLog.log(TAG,
                "open:: invalid parameters: baudrate= " + baudrate);
            return -1;
        }

        byte[] settings = CommandBuilder.build(
            65, (byte) (baudrate & 0xFF));
        return open(slot, settings);
    }

    public int switchSlot(int slot, int baudrate, int powerVol) {
        if (!isValidBaudrate(baudrate) || !isValidPowerVol(powerVol)) {
            DeviceLog.log(TAG,
                "switchSlot:: invalid parameters baudrate= "
                + baudrate + ", voltage= " + powerVol);
            return -1;
        }

        // The two settings blocks are joined into one array of settings1.length + settings2.length
        // bytes, with the baudrate block first and the voltage block second.
        byte[] settings1 = CommandBuilder.build(
            65, (byte) (baudrate & 0xFF));
        byte[] settings2 = CommandBuilder.build(
            66, (byte) (powerVol & 0xFF));
        byte[] settings = new byte[settings1.length + settings2.length];
        System.arraycopy(settings1, 0, settings, 0, settings1.length);
        System.arraycopy(settings2, 0, settings, settings1.length, settings2.length);

        return switchSlot(slot, settings);
    }

    public int open(int slot, int baudrate, int powerVol) {
        if (!isValidBaudrate(baudrate) || !isValidPowerVol(powerVol)) {
            DeviceLog.log(TAG,
                "open:: invalid parameters: baudrate= "
                + baudrate + ", voltage= " + powerVol);
            return -1;
        }

        // Same layout as switchSlot(int, int, int): the baudrate block followed by the voltage
        // block.
        byte[] settings1 = CommandBuilder.build(
            65, (byte) (baudrate & 0xFF));
        byte[] settings2 = CommandBuilder.build(
            66, (byte) (powerVol & 0xFF));
        byte[] settings = new byte[settings1.length + settings2.length];
        System.arraycopy(settings1, 0, settings, 0, settings1.length);
        System.arraycopy(settings2, 0, settings, settings1.length, settings2.length);

        return open(slot, settings);
    }

    /**
     * Needs an opened reader. mSlot follows the new slot only when the result is 0. The open flag
     * is never changed here, so after a failed switch mSlot keeps its previous value and the
     * reader stays marked open.
     */
    public int switchSlot(int slot, byte[] settings) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"switchSlot:: device is not opened!");
            return -1;
        }

        int rc = -1;
        try {
            rc = mCardReader.switchSlot(slot, settings);
            if (rc == 0) {
                mSlot = slot;
            }
        } catch(RemoteException e) {
        }

        return rc;
    }

    /**
     * All open overloads end here. settings may be null, as it is from open() and open(int).
     */
    public int open(int slot, byte[] settings) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        // When the reader is already marked open, a second open reaches the service only if the
        // property is nonzero. SystemProperties.getInt gives 0 when the property is unset, so
        // reopening is refused by default. The property is read on every call, so changing it
        // takes effect without recreating this object.
        if (mDeviceOpened) {
            // reopening an opened reader is only allowed when this property is set
            int contOpen = SystemProperties.getInt("persist.sys.psam_continu_open", 0);
            if (contOpen == 0) {
                DeviceLog.log(TAG,"open:: device is already opened!");
                return -1;
            }
        }

        int ret = -1;
        try {
            ret = mCardReader.open(slot, settings, mCb);
            // Any nonzero result, including one from a reopen, marks the reader closed, and mSlot
            // keeps the last slot that opened successfully. A RemoteException leaves both fields
            // unchanged and returns -1.
            mDeviceOpened = (ret == 0);
            if (mDeviceOpened) {
                mSlot = slot;
            }
        } catch(RemoteException e) {
        }

        return ret;
    }

    // accepted baudrate codes
    private static boolean isValidBaudrate(int baudrate) {
        // Only 17, 18 and 19 pass. Every overload taking an int baudrate checks here before
        // building settings, so any other value returns -1 without a service call.
        switch(baudrate) {
        case 17:
        case 18:
        case 19:
            return true;
        default:
            return false;
        }
    }

    // accepted power voltage codes
    private static boolean isValidPowerVol(int powerVol) {
        // Only 0, 1 and 2 pass, and the low-byte mask in the callers leaves these unchanged.
        switch(powerVol) {
        case 0:
        case 1:
        case 2:
            return true;
        default:
            return false;
        }
    }
}
