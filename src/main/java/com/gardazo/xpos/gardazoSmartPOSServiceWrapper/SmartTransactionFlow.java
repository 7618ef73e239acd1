/*
 * Runs one card transaction on the device's SDK transaction service and relays its callbacks to a
 * SmartQPOSService. startTransaction packs the amounts, currency and key settings into a Bundle
 * and registers a listener, which then handles card detection, application selection, PIN
 * requests, the online request and the final result. PIN entry goes through the PED service with
 * the shared pinListener, which stores pinBlock, pinKsn and newPinBlock in fields that later feed
 * the field 55 strings built by buildEmvOnlineData and buildArqcData. cardMode, set when card
 * detection stops, picks the MCR (1), ICC (2) or NFC (4) result path in later callbacks. Two
 * callbacks block the SDK's calling thread, polling the service's EMV trade state until the app
 * moves it off WAITING.
 */
package com.gardazo.xpos.gardazoSmartPOSServiceWrapper;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.gardazo.sdkdevservice.aidl.constant.SDKDevConstant;
import com.gardazo.sdkdevservice.aidl.emv.SDKCardLoadLog;
import com.gardazo.sdkdevservice.aidl.emv.SDKCardTransLog;
import com.gardazo.sdkdevservice.aidl.emv.SDKEmv;
import com.gardazo.sdkdevservice.aidl.emv.SDKEmvTransListener;
import com.gardazo.sdkdevservice.aidl.ped.SDKEnterPinListener;
import com.gardazo.sdkdevservice.aidl.ped.SDKPed;
import com.gardazo.sdkdevservice.aidl.trans.SDKTrans;
import com.gardazo.xpos.QPOSService;
import com.gardazo.xpos.Tip;
import com.gardazo.xpos.Util;
import com.gardazo.xpos.utils.TLV;
import com.gardazo.xpos.utils.TLVParser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SmartTransactionFlow {
    private SmartQPOSService posService;
    /**
     * True for offline PIN. Set by both PIN request callbacks; buildEmvOnlineData adds PIN TLVs
     * only while it is false.
     */
    private boolean isOffline;
    private String cardNo;
    /**
     * The order of this array is the order of the TLVs in buildTagData's output. Tags the card
     * data lacks are skipped, not padded.
     */
    private String[] emvTags = new String[]{"5F20", "9F16", "9F4E", "8E", "5F25", "4F", "9F07", "9F0D", "9F0E", "9F0F", "9F39", "9B", "5F28", "9F4C", "50", "9F06", "9F21", "9F12", "9F11", "5F24", "9A", "9F02", "9F03", "9F34", "5F30"};
    /**
     * Set only by onRequestPinByType. Values 3 and 4 make pinListener.onSuccess store the entered
     * PIN in newPinBlock instead of pinBlock.
     */
    private int pinType;
    private int pinTryNum;
    private int keyIndex;
    /**
     * Rebuilt by each buildArqcData call and stays null until the first one; getFormData hands it
     * out as is.
     */
    private Hashtable<String, String> arqcFields;
    /**
     * Set by startOnlinePinEntry so that onSuccess also reports the PIN through onPinResult. It is
     * cleared only after a non-null PIN is reported.
     */
    private boolean isOnlinePin;
    private String pinKsn;
    private String pinBlock;
    /**
     * Emitted as the C9 TLV in buildEmvOnlineData. startTransaction clears it.
     */
    private String newPinBlock;
    /**
     * Holds the status from onStopCheckCard. 1 leads to MCR results, 2 to ICC results, and 4 to
     * NFC results in onRequestOnline, onTransFinish and handleErrorCode.
     */
    private int cardMode = 0;
    public SDKPed ped;
    private SDKEmv emv;
    private SDKTrans sdkTrans;
    /**
     * Taken from each onTransFinish bundle; handleErrorCode reports it for error -13 in mode 2.
     */
    protected String reversalData;
    /**
     * Set only on a failing, non-magnetic, non-NFC finish, just before handleErrorCode, which
     * reports it for -13 and -14 in mode 2.
     */
    private String encTcData;
    /**
     * Created fresh by startTransaction and filled by buildMagData and pinListener.onSuccess.
     * onSuccess writes into it, so startTransaction must have run first.
     */
    private Hashtable<String, String> resultData;
    /**
     * Kept from onRequestOnline as the fallback PAN when the finish bundle has none.
     */
    private String maskedPan;

    /**
     * Service handles are fetched only when the device service is bound; otherwise emv, ped and
     * sdkTrans stay null. Any failure while fetching is reported as REMOTE_SERVICE_EXCEPTION
     * rather than thrown.
     */
    protected SmartTransactionFlow(SmartQPOSService smartQPOSService) {
        try {
            this.posService = smartQPOSService;
            if (smartQPOSService.deviceService != null) {
                this.emv = this.posService.getEmvService();
                this.ped = this.posService.getPedService();
                this.sdkTrans = this.posService.getTransService();
            }
        } catch (Exception e) {
            this.posService.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        }
    }


    /**
     * Asks the SDK to stop the transaction without telling the app. A null sdkTrans does nothing,
     * and a NullPointerException is swallowed.
     */
    protected void abortTrans() {
        try {
            if (sdkTrans != null) {
                sdkTrans.abortTrans();
            }
        } catch (RemoteException e) {
            posService.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        } catch (NullPointerException e) {

        }
    }


    /**
     * Hands the application chosen by the app back to the SDK, which is waiting after onSelectApp.
     */
    protected void selectApplication(String identify) throws RemoteException {
        if (sdkTrans != null) {
            sdkTrans.importAppSelection(0, identify);
        }
    }


    /**
     * Like abortTrans, but also reports onTradeAborted on success and on a NullPointerException.
     * It reports nothing when sdkTrans is null.
     */
    protected void abortAndReset() {
        try {
            if (sdkTrans != null) {
                sdkTrans.abortTrans();
                posService.onTradeAborted();
            }
        } catch (RemoteException e) {
            posService.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        } catch (NullPointerException e) {
            posService.onTradeAborted();
        }
    }

    /**
     * Builds tag, length and value of each of the listed EMV tags found in the ICC data.
     */
    private String buildTagData(String iccData) {
        StringBuilder sb = new StringBuilder();
        // Unparseable or empty ICC data yields an empty string.
        List<TLV> tlvList = TLVParser.parse(iccData);
        if (tlvList == null || tlvList.isEmpty()) {
            return sb.toString();
        }
        // Example: if the card data holds 9F02 with length "06" and value "000000001000", the
        // output gains "9F0206000000001000". The final toUpperCase also upper-cases the values.
        for (int i = 0; i < emvTags.length; i++) {
            TLV tlv = TLVParser.searchTLV(tlvList, emvTags[i]);
            if (tlv != null) {
                sb.append(emvTags[i]).append(tlv.length.toUpperCase()).append(tlv.value);
            }
        }
        return sb.toString().toUpperCase();

    }


    /**
     * Must run before any PIN or online callback, because it creates resultData and sets the
     * keyIndex used by startPinEntry. The listener registered here carries the rest of the flow.
     */
    protected void startTransaction(int keyIndex, long authAmount, String dateTime, int transType, String tradeCurrencyCode, long otherAmount, int timeout) throws RemoteException {
        // A null or empty currency falls back to "0156".
        if (tradeCurrencyCode == null || "".equals(tradeCurrencyCode)) {
            tradeCurrencyCode = "0156";
        }
        // A three-digit currency code is left-padded to four, so "124" becomes "0124".
        if (tradeCurrencyCode.length() == 3) {
            tradeCurrencyCode = "0" + tradeCurrencyCode;
        }
        // Clears PIN data left by an earlier transaction so it cannot enter this transaction's
        // field 55 or result table.
        resultData = new Hashtable<>();
        this.keyIndex = keyIndex;
        pinBlock = null;
        pinKsn = null;
        newPinBlock = null;
        Bundle emvBundle = new Bundle();
        emvBundle.putInt("readerType", posService.getCardTradeModeCode());
        emvBundle.putInt("magType", 0);
        emvBundle.putInt("iccType", 0);
        emvBundle.putInt("rfcType", 0);
        emvBundle.putInt("transType", transType);
        // Type 255 additionally passes the service's transaction id.
        if (transType == 255) {
            emvBundle.putInt("transId", posService.getTransTypeValue());
        }
        emvBundle.putLong("authAmount", authAmount);
        emvBundle.putLong("otherAmount", otherAmount);
        emvBundle.putInt("traceNo", 0);
        emvBundle.putBoolean("isForceOnline", false);
        emvBundle.putBoolean("isSupportEC", true);
        emvBundle.putBoolean("isSupportSM", false);
        emvBundle.putString("dateTime", dateTime);
        emvBundle.putString("transCurrencyCode", tradeCurrencyCode);
        emvBundle.putInt("keyIndex", keyIndex);
        emvBundle.putInt("timeout", timeout);
        emvBundle.putInt("panFrontLen", posService.getPanMaskLeft());
        emvBundle.putInt("panBackLen", posService.getPanMaskRight());
        emvBundle.putInt("keyStruct", ped.getKeyStruct());
        // Key structure 0 selects encMode 1; any other structure selects 0. getKeyStruct is
        // queried a second time here.
        if (ped.getKeyStruct() == 0) emvBundle.putInt("encMode", 1);
        else emvBundle.putInt("encMode", 0);
        emvBundle.putBoolean("autoIncKsn", true);
        emvBundle.putInt("keyMode", posService.getKeyModeValue());

        // The no-PIN flag is read, then reset, so it applies to this transaction only.
        emvBundle.putBoolean("isNoPinForMag", posService.isCheckCardNoPin());
        posService.setCheckCardNoPin(false);
        sdkTrans.startTrans(emvBundle, new SDKEmvTransListener.Stub() {
            @Override
            public void onReadCardLoadLog(List<SDKCardLoadLog> list) throws RemoteException {
                Tip.i("onReadCardLoadLog = ");
            }

            @Override
            public void onReadCardTransLog(List<SDKCardTransLog> list) throws RemoteException {
                for (SDKCardTransLog item : list) {
                    Tip.i("onReadCardTransLog = " + item);
                }
            }

            @Override
            public void onReadEcBalance(String s, String balance, String s2, String s3) throws RemoteException {

            }

            @Override
            public void onConfirmCardNo(String cardNum) throws RemoteException {
                Tip.i("onConfirmCardNo ==" + cardNum);
                posService.confirmCardNo(cardNum);
            }

            @Override
            public void onConfirmCertInfo(String s, String s1) throws RemoteException {
                Tip.i("onConfirmCertInfo ==" + s + "  " + s1);

            }

            @Override
            public void onRequestAmount(int i) throws RemoteException {

            }

            @Override
            public void onRequestPinByType(int pinTyp, int i1, String s) throws RemoteException {
                pinType = pinTyp;
                Tip.i("onRequestPinByType = " + pinTyp);
                if (pinTyp == 1) {
                    isOffline = true;
                } else {
                    isOffline = false;
                }
                posService.setOnlinePin(!isOffline);
                cardNo = s;
                pinTryNum = i1;
                posService.setPinTryNum(pinTryNum);
                // A custom pad is told itself. The built-in pad only gets the INPUT_NEW_PIN prompt
                // for types 3 and 4.
                if (posService.isCustomPinPad()) {
                    posService.onRequestPinEntry(isOffline, i1);
                } else {
                    if (pinTyp == 3 || pinTyp == 4) {
                        posService.displayMessage(QPOSService.Display.INPUT_NEW_PIN);
                    }
                }
                // New-PIN entry passes isOnline false, which turns off KSN auto-increment in
                // startPinEntry; all other types increment it.
                if (pinTyp == 3 || pinTyp == 4) {
                    startPinEntry("Pls input pin", false);
                } else {
                    startPinEntry("Pls input pin", true);
                }
            }

            @Override
            public void onRequestPin(boolean b, int i, String s) throws RemoteException {
                isOffline = b;
                posService.setOnlinePin(!isOffline);
                cardNo = s;
                pinTryNum = i;
                posService.setPinTryNum(pinTryNum);
                if (posService.isCustomPinPad()) {
                    posService.onRequestPinEntry(b, i);
                }
                startPinEntry("Pls input pin", true);
            }

            @Override
            public void onDispMsg(int msgIndex, String s) throws RemoteException {
                Tip.i("onDispMsg " + msgIndex + "  msg = " + s);
                if (msgIndex == SDKDevConstant.EmvMessageType.TRY_ANOTHER_FACE.getCode()) {
                    posService.displayMessage(QPOSService.Display.TRY_ANOTHER_INTERFACE);
                } else if (msgIndex == SDKDevConstant.EmvMessageType.REMOVE_CARD.getCode()) {
                    posService.displayMessage(QPOSService.Display.REMOVE_CARD);

                } else if (msgIndex == SDKDevConstant.EmvMessageType.CARD_READ_OK.getCode()) {
                } else if (msgIndex == SDKDevConstant.EmvMessageType.PROCESSING.getCode()) {
                    posService.displayMessage(QPOSService.Display.PROCESSING);

                } else if (msgIndex == SDKDevConstant.EmvMessageType.PIN_SUCCESS.getCode()) {
                    posService.displayMessage(QPOSService.Display.PIN_OK);
                } else if (msgIndex == SDKDevConstant.EmvMessageType.TERMINATE.getCode()) {
                    posService.displayMessage(QPOSService.Display.TRANSACTION_TERMINATED);
                } else if (msgIndex == SDKDevConstant.EmvMessageType.Enter_PIN.getCode()) {
                } else if (msgIndex == SDKDevConstant.EmvMessageType.CLEAR_DISPLAY.getCode()) {
                    posService.displayMessage(QPOSService.Display.CLEAR_DISPLAY_MSG);
                } else if (msgIndex == SDKDevConstant.EmvMessageType.PRESENT_CARD_AGAIN.getCode()) {
                    posService.displayMessage(QPOSService.Display.PlEASE_TAP_CARD_AGAIN);
                } else if (msgIndex == SDKDevConstant.EmvMessageType.MULTIPLE_CARD.getCode()) {
                    posService.onTransactionResult(QPOSService.TransactionResult.MULTIPLE_CARDS);
                } else if (msgIndex == SDKDevConstant.EmvMessageType.SEE_PHONE.getCode()) {
                    posService.onDoTradeResult(QPOSService.DoTradeResult.PLS_SEE_PHONE, new Hashtable<String, String>());
                } else if (msgIndex == SDKDevConstant.EmvMessageType.LAST_TRY_TO_ENTER_PIN.getCode()) {
                    posService.displayMessage(QPOSService.Display.INPUT_LAST_OFFLINE_PIN);
                }


            }

            @Override
            public void onStartCheckCard(int timeoutSecond, int errorCode) throws RemoteException {

            }

            @Override
            public void onStopCheckCard(int transStatus) throws RemoteException {
                // The value is kept for later callbacks. Only status 2 reports ICC and shows the
                // wait prompt here.
                cardMode = transStatus;
                if (cardMode == 2) {
                    posService.onDoTradeResult(QPOSService.DoTradeResult.ICC, new Hashtable<String, String>());
                    posService.displayMessage(QPOSService.Display.PLEASE_WAIT);
                }
            }

            @Override
            public void onSelectApp(List<String> list) throws RemoteException {
                // WAITING is set before the app is asked, so a quick answer cannot be lost. The
                // SDK's thread then polls every 20 ms until another call changes the state. An
                // interrupt becomes a RuntimeException.
                posService.setEmvTradeState(SmartQPOSService.EmvTradeState.WAITING);
                posService.setAppList(list);
                posService.requestSelectEmvApp(list);
                while (posService.getEmvTradeState() == SmartQPOSService.EmvTradeState.WAITING) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }

            }

            @Override
            public void onTransFallback() throws RemoteException {
                posService.onTransactionResult(QPOSService.TransactionResult.FALLBACK);
            }

            @Override
            public void onRequestOnline(Bundle bundle) throws RemoteException {
                Tip.i("onRequestOnline ");
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        Object value = bundle.get(key);
                        Tip.i(key + " (" + (value != null ? value.getClass().getName() : "null") + ")");
                    }
                }
                String iccData = bundle.getString("arqcData");
                String encArqcData = bundle.getString("encArqcData");
                String ksn = bundle.getString("emvKsn");
                maskedPan = bundle.getString("maskedPAN");
                if (cardMode == 4 || cardMode == 1) {
                    buildMagData(bundle);
                    sendOnlineResult("3030", "");
                    return;
                }
                String field55;
                if ("30".equals(getFormatId()) || "50".equals(getFormatId())) {
                    // The order tag data, then PAN TLV, then encrypted block with KSN (and PIN
                    // TLVs, since isEmv is true) is the order the host receives.
                    String tagData = buildTagData(iccData);
                    String panTlv = buildPanTlv(maskedPan);
                    field55 = tagData + panTlv + buildEmvOnlineData(encArqcData, ksn, true);
                } else {
                    field55 = buildArqcData(bundle);
                }
                posService.requestOnline(field55);
            }

            @Override
            public void onTransFinish(Bundle bundle) throws RemoteException {
                Tip.i("onTransFinish  ===");
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        Object value = bundle.get(key);
                        Tip.i(key + " (" + (value != null ? value.getClass().getName() : "null") + ")");
                    }
                }
                int authRet = -1;
                int errorCode = bundle.getInt("errorCode", -1);
                bundle.getString("errorMsg");
                // Bundle.getInt returns 0 for a missing key, so an absent authRet reads as 0, not
                // the -1 set above.
                authRet = bundle.getInt("authRet");
                reversalData = bundle.getString("reversalData");
                String iccData = bundle.getString("tcData");
                String tc = bundle.getString("encTcData");
                String encArqcData = bundle.getString("encArqcData");
                String ksn = bundle.getString("emvKsn");
                String maskedPAN = bundle.getString("maskedPAN");
                // Falls back to the PAN saved from onRequestOnline.
                if (maskedPAN == null || "".equals(maskedPAN)) {
                    maskedPAN = maskedPan;
                }
                // Any encrypted ARQC data in the bundle becomes the NFC batch data first; the mode
                // 4 branches below may overwrite it with TC data.
                if (encArqcData != null) {
                    String field55;
                    field55 = buildEmvOnlineData(encArqcData, ksn, false);
                    posService.nfcBatchData = field55;
                }

                if (cardMode == 4) {
                    if (errorCode != 0) {
                        handleErrorCode(errorCode);
                    } else {
                        // authRet 0 or 3 is declined, 4 is online, 1 is offline with card data
                        // collected, and 2 requests online. Any other value reports nothing.
                        if (authRet == 0 || authRet == 3) {
                            String field55 = buildEmvOnlineData(tc, ksn, false);
                            posService.nfcBatchData = field55;
                            posService.onDoTradeResult(QPOSService.DoTradeResult.NFC_DECLINED, resultData);
                        } else if (authRet == 4) {
                            posService.onDoTradeResult(QPOSService.DoTradeResult.NFC_ONLINE, resultData);
                        } else if (authRet == 1) {
                            buildMagData(bundle);
                            String field55 = buildEmvOnlineData(tc, ksn, false);
                            posService.nfcBatchData = field55;
                            posService.onDoTradeResult(QPOSService.DoTradeResult.NFC_OFFLINE, resultData);
                        } else if (authRet == 2) {
                            posService.onDoTradeResult(QPOSService.DoTradeResult.REQUEST_ONLINE, resultData);
                        }
                    }
                    return;
                }
                if (cardMode == 1) {
                    if (errorCode != 0) {
                        handleErrorCode(errorCode);
                    } else {
                        posService.onDoTradeResult(QPOSService.DoTradeResult.MCR, resultData);
                    }
                    return;
                }
                if (errorCode == 0) {
                    String field55 = "";
                    // Only format 30 gets the PAN TLV and the C0/C2 block here; unlike
                    // onRequestOnline, format 50 takes the tag-only branch. isEmv false keeps PIN
                    // TLVs out.
                    if ("30".equals(getFormatId()) ) {
                        String tagData = buildTagData(iccData);
                        String panTlv = buildPanTlv(maskedPAN);
                        field55 = tagData+ panTlv + buildEmvOnlineData(tc, ksn, false);
                        posService.onRequestBatchData(field55);
                    } else {
                        String tagData = buildTagData(iccData);
                        posService.onRequestBatchData(tagData);
                    }
                    posService.onTransactionResult(QPOSService.TransactionResult.APPROVED);
                } else {
                    // Saved before handleErrorCode so the -13 and -14 branches can report it.
                    encTcData = buildEmvOnlineData(tc, ksn, false);
                    handleErrorCode(errorCode);

                }

            }
        });
    }

    /**
     * 0 and 3 map to DECLINED; every other value, unlisted ones included, maps to APPROVED.
     */
    private QPOSService.TransactionResult toTransactionResult(int authRet) {
        if (authRet == 0)
            return QPOSService.TransactionResult.DECLINED;
        else if (authRet == 1)
            return QPOSService.TransactionResult.APPROVED;
        else if (authRet == 2)
            return QPOSService.TransactionResult.APPROVED;
        else if (authRet == 3)
            return QPOSService.TransactionResult.DECLINED;
        else if (authRet == 4)
            return QPOSService.TransactionResult.APPROVED;
        else
            return QPOSService.TransactionResult.APPROVED;
    }

    /**
     * Copies the card and track fields into resultData, with null strings stored as "". Track
     * lengths absent from the bundle read as 0.
     */
    private void buildMagData(Bundle bundle) {
        Tip.i("this is build mag data");
        String encTrack1 = bundle.getString("encTrack1");
        int track1Length = bundle.getInt("track1Length");
        String encTrack2 = bundle.getString("encTrack2");
        int track2Length = bundle.getInt("track2Length");

        String encTrack3 = bundle.getString("encTrack3");
        int track3Length = bundle.getInt("track3Length");

        String maskedPAN = bundle.getString("maskedPAN");
        String trackKsn = bundle.getString("trackKsn");
        String expiryDate = bundle.getString("expiryDate");
        String cardHolderName = bundle.getString("cardholderName");
        String serviceCode = bundle.getString("serviceCode");
        String encPAN = bundle.getString("encPAN");
        String partialTrack = bundle.getString("partialTrack");
        String trackRandomNumber = bundle.getString("trackRandomNumber");
        String pinRandomNumber = bundle.getString("pinRandomNumber");

        resultData.put("formatID", getFormatId());
        resultData.put("maskedPAN", maskedPAN == null ? "" : maskedPAN);
        resultData.put("expiryDate", expiryDate == null ? "" : expiryDate);
        resultData.put("cardholderName", cardHolderName == null ? "" : cardHolderName);
        resultData.put("serviceCode", serviceCode == null ? "" : serviceCode);
        resultData.put("track1Length", String.valueOf(track1Length));
        resultData.put("track2Length", String.valueOf(track2Length));
        resultData.put("track3Length", String.valueOf(track3Length));
        resultData.put("encTrack1", encTrack1 == null ? "" : encTrack1);
        resultData.put("encTrack2", encTrack2 == null ? "" : encTrack2);
        resultData.put("encTrack3", encTrack3 == null ? "" : encTrack3);
        resultData.put("encTracks", encTrack2 + (encTrack3 == null ? "" : encTrack3));
        resultData.put("trackksn", trackKsn == null ? "" : trackKsn);
        resultData.put("pinKsn", this.pinKsn == null ? "" : this.pinKsn);
        resultData.put("pinBlock", pinBlock == null ? "" : this.pinBlock);
        resultData.put("encPAN", encPAN == null ? "" : encPAN);
        resultData.put("partialTrack", partialTrack == null ? "" : partialTrack);
        resultData.put("trackRandomNumber", trackRandomNumber == null ? "" : trackRandomNumber);
        resultData.put("pinRandomNumber", pinRandomNumber == null ? "" : pinRandomNumber);

        // The PIN data is cleared after being copied, so a later result cannot repeat it.
        pinKsn = null;
        pinBlock = null;
    }

    protected Hashtable<String, String> getFormData(String sign) {
        // Returns the table built by the last buildArqcData itself, not a copy, or a new empty
        // table if none has been built yet.
        Hashtable<String, String> result = new Hashtable<>();
        if (arqcFields == null) {
            return result;
        }
        return arqcFields;
    }

    /**
     * Wraps the data with its KSN (C0, C2) and, for online PIN on EMV data, the PIN KSN and PIN blocks (C1, C7, C9).
     */
    private String buildEmvOnlineData(String data, String ksn, boolean isEmv) {
        // Returns data unchanged unless data and KSN are both present and the format is 30 or 50.
        // Any exception returns "".
        String returnData = data;
        try {
            if (data != null && ksn != null && ("30".equals(getFormatId()) || "50".equals(getFormatId()))) {
                // The length byte is half the hex length: a 20-char KSN is 10 bytes, giving "C00A"
                // followed by the KSN.
                String c0 = "C0" + Util.intToHexStr2(ksn.length() / 2).toUpperCase() + ksn;
                String s = Util.intToHexStr2(data.length() / 2);
                // A two-digit length gets the 81 prefix and a longer one 82. For example, 300 hex
                // chars is 150 bytes, "96", so the C2 header is "C28196".
                if (s.length() == 2) {
                    s = "81" + s;
                } else {
                    s = "82" + s;
                }
                String c2 = "C2" + s + data;
                returnData = c0 + c2;
                // PIN TLVs are added only for online PIN with a captured block, and only when
                // isEmv is true; otherwise C0+C2 is returned alone.
                if (!isOffline && pinBlock != null) {
                    if (!isEmv) {
                        return returnData;
                    }
                    c0 = "";
                    if (!(pinKsn == null || pinKsn.length() <= 0)) {
                        c0 = "C1" + Util.intToHexStr2(pinKsn.length() / 2).toUpperCase() + pinKsn;
                    }
                    String c7 = "C7" + Util.intToHexStr2(pinBlock.length() / 2).toUpperCase() + pinBlock;
                    if (newPinBlock == null) {
                        s = "";
                    } else {
                        s = "C9" + Util.intToHexStr2(newPinBlock.length() / 2).toUpperCase() + newPinBlock;
                    }
                    // The final order is C1 (when a PIN KSN exists), C7, C9 (when a new PIN
                    // exists), then C0 and C2.
                    returnData = c0 + c7 + s + returnData;
                }
            }
            return returnData;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Uses cardNo and pinTryNum from the PIN request callbacks and keyIndex from startTransaction.
     * isOnline only controls KSN auto-increment. The PIN must be 4 to 12 digits, with a 60 s
     * timeout.
     */
    protected void startPinEntry(String title, boolean isOnline) throws RemoteException {
        Bundle pinBundle = new Bundle();
        pinBundle.putInt("minLen", 4);
        pinBundle.putInt("maxLen", 12);
        pinBundle.putBoolean("bypass", posService.isPinBypassEnabled());
        pinBundle.putBoolean("isOffline", isOffline);
        pinBundle.putInt("tryNum", pinTryNum);
        pinBundle.putInt("keyIndex", keyIndex);
        pinBundle.putString("cardNo", cardNo);
        pinBundle.putString("title", title);
        pinBundle.putInt("keyMode", posService.getKeyModeValue());
        pinBundle.putInt("keyType", 0);
        pinBundle.putBoolean("autoIncKsn", isOnline);
        pinBundle.putInt("timeout", 60);
        pinBundle.putInt("format", 0);
        pinBundle.putInt("enterType", 1);
        pinBundle.putBoolean("randomKey", posService.isRandomKeyboard());
        ped.startEnterPin(pinBundle, pinListener);
    }

    protected void startOnlinePinEntry(String title, int maxPinLen, int keyIndex, String cardNo, int timeout, boolean bypass) throws RemoteException {
        // The flag makes pinListener.onSuccess also report the PIN block through onPinResult. The
        // offline flag comes from the last PIN request, not from a parameter.
        this.isOnlinePin = true;
        Bundle pinBundle = new Bundle();
        pinBundle.putString("cardNo", cardNo);
        pinBundle.putInt("minLen", 4);
        pinBundle.putInt("maxLen", maxPinLen);
        pinBundle.putBoolean("bypass", bypass);
        pinBundle.putBoolean("isOffline", isOffline);
        pinBundle.putBoolean("autoIncKsn", true);
        pinBundle.putInt("keyType", 0);
        pinBundle.putInt("keyIndex", keyIndex);
        pinBundle.putString("message", title);
        pinBundle.putInt("keyMode", posService.getKeyModeValue());
        pinBundle.putBoolean("autoIncKsn", true);
        pinBundle.putInt("format", 0);
        pinBundle.putInt("timeout", timeout);
        pinBundle.putInt("enterType", 1);
        ped.startEnterPin(pinBundle, pinListener);
    }

    /**
     * Shared by both PIN entry methods. Every outcome ends in sdkTrans.importPin, which lets the
     * SDK continue its transaction.
     */
    private SDKEnterPinListener pinListener = new SDKEnterPinListener.Stub() {
        @Override
        public void onCancel() throws RemoteException {
            // Cancel, error and timeout all import code -3 with no PIN, so the SDK stops waiting.
            sdkTrans.importPin(-3, null);
            posService.onPinKeyEvent(-1);
        }

        @Override
        public void onError(int errorCode, String message) throws RemoteException {
            Tip.i("inpout pin onError" + message);
            sdkTrans.importPin(-3, null);
            posService.onError(QPOSService.Error.COMM_ERROR);
        }

        @Override
        public byte[] onInitKeyboardLayout() throws RemoteException {
            Tip.i("== onInitKeyboardLayout =");
            posService.setEmvTradeState(SmartQPOSService.EmvTradeState.WAITING);
            while (posService.getEmvTradeState() == SmartQPOSService.EmvTradeState.WAITING) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            Tip.i("== onInitKeyboardLayout = 111");
            if (posService.getKeyboardLayout() == null) {
                Tip.i("== onInitKeyboardLayout = 222");
                return null;
            }
            Tip.i("== onInitKeyboardLayout = 333");
            return posService.getKeyboardLayout();
        }

        @Override
        public void onKeyDown(int i, int i1) {
            Tip.i("onKeyDown == " + i);
            posService.onPinKeyEvent(i);
        }

        @Override
        public void onSuccess(byte[] pinData, byte[] ksn) throws RemoteException {
            Tip.d("pin input success");
            posService.onPinKeyEvent(-1);
            posService.displayMessage(QPOSService.Display.PROCESSING);
            if (pinData != null) {
                Tip.i("inpout pin success");
                if (pinType == 4 || pinType == 3) {
                    newPinBlock = Util.byteArray2Hex(pinData);
                } else {
                    pinBlock = Util.byteArray2Hex(pinData);
                }
                // For new-PIN entry this still records pinBlock, which is then the value from an
                // earlier entry or empty.
                resultData.put("pinBlock", pinBlock == null ? "" : pinBlock);
            }
            if (ped.getKeyStruct() == 0) {
                if (ksn != null) {
                    pinKsn = Util.byteArray2Hex(ksn);
                    Tip.d("111pinKsn:" + pinKsn);
                    resultData.put("pinKsn", pinKsn);
                }
            }
            if (isOnlinePin) {
                if (pinData != null) {
                    Hashtable<String, String> pinResult = new Hashtable<>();
                    if (pinKsn != null)
                        pinResult.put("pinKsn", pinKsn);
                    pinResult.put("pinBlock", pinBlock == null ? "" : pinBlock);
                    posService.onPinResult(pinResult);
                    isOnlinePin = false;
                }
            }
            sdkTrans.importPin(0, pinData);

        }

        @Override
        public void onTimeout() throws RemoteException {
            sdkTrans.importPin(-3, null);
            posService.onError(QPOSService.Error.TIMEOUT);
        }

        @Override
        public void onUpdateKeyButton(byte[] numArray) throws RemoteException {
            Tip.i("== onUpdateKeyButton =");
            List<String> lis = new ArrayList<>();
            // Each digit byte is prefixed with "0", so byte 5 becomes "05". Three fixed codes are
            // then appended after the digits.
            for (byte i : numArray) {
                lis.add("0" + String.valueOf(i));
                Tip.d("== onUpdateKeyButton i =" + i);
            }
            lis.add("0D");
            lis.add("0E");
            lis.add("0F");
            posService.updatePinKeyboard(lis, pinTryNum);
        }

        @Override
        public void onUpdateMessage(String type, String msg, String result) throws RemoteException {
            Tip.i("title= " + type + " message= " + msg + " information= " + result);
        }
    };

    /**
     * Example: "123456******1234" has 16 chars, so it is 8 bytes, giving "C408123456FFFFFF1234". A
     * 15-char PAN first gets an "F" appended to make whole bytes. Null or empty gives "".
     */
    private String buildPanTlv(String maskedPan) {
        if (!TextUtils.isEmpty(maskedPan)) {
            if (maskedPan.length() % 2 != 0) {
                maskedPan += "F";
            }
            return "C4" + Util.intToHexStr2(maskedPan.length() / 2) + maskedPan.replace('*', 'F');
        }
        return "";
    }

    /**
     * Concatenates byte-length-prefixed fields: ICC data, three tracks, encryption mode, then
     * optional PAN, expiry, service code, name, PIN block, track KSN, PIN KSN and ICC expiry.
     * Absent optional fields are skipped, so positions shift. The same values are also stored in
     * arqcFields.
     */
    private String buildArqcData(Bundle bundle) {
        arqcFields = new Hashtable<>();
        StringBuilder result = new StringBuilder();

        String arqcData = bundle.getString("arqcData");
        if (arqcData != null) {
            result.append(Util.intToHexStr2(arqcData.length() / 2)).append(arqcData);
        }
        String encTrack1 = bundle.getString("encTrack1");
        int track1Length = bundle.getInt("track1Length");
        // A track's length is written even when its data is absent, so the three track slots are
        // always present.
        result.append(Util.intToHexStr2(track1Length));
        if (encTrack1 != null) {
            result.append(encTrack1);
        }
        String encTrack2 = bundle.getString("encTrack2");
        int track2Length = bundle.getInt("track2Length");
        result.append(Util.intToHexStr2(track2Length));
        if (encTrack2 != null) {
            result.append(encTrack2);
        }
        String encTrack3 = bundle.getString("encTrack3");
        int track3Length = bundle.getInt("track3Length");
        result.append(Util.intToHexStr2(track3Length));
        if (encTrack3 != null) {
            result.append(encTrack3);
        }
        // The mode section is "02" followed by the PED's mode; without one, it is a fixed value
        // chosen by key structure. Any failure writes just "00".
        try {
            if (ped.getEncryptionMode() != null) {
                result.append("02" + ped.getEncryptionMode());
            } else {
                if (ped.getKeyStruct() == 0) {
                    result.append("020000");
                } else {
                    result.append("020002");
                }
            }
        } catch (Exception e) {
            result.append("00");
        }
        String maskedPAN = bundle.getString("maskedPAN");
        if (maskedPAN != null) {
            maskedPAN = maskedPAN.replace('*', 'F');
            result.append(Util.intToHexStr2(maskedPAN.length() / 2)).append(maskedPAN);
        }
        String expiryDate = bundle.getString("expiryDate");
        if (expiryDate != null) {
            result.append(Util.intToHexStr2(expiryDate.length() / 2)).append(expiryDate);
        }
        String serviceCode = bundle.getString("serviceCode");
        if (serviceCode != null && !TextUtils.isEmpty(serviceCode)) {
            result.append(Util.intToHexStr2(serviceCode.length() / 2)).append(serviceCode);
        }
        String cardHolderName = bundle.getString("cardholderName");
        if (cardHolderName != null && !cardHolderName.isEmpty()) {
            result.append(Util.intToHexStr2(cardHolderName.length() / 2)).append(cardHolderName);
        }
        if (pinBlock != null) {
            result.append(Util.intToHexStr2(pinBlock.length() / 2)).append(pinBlock);
        }
        // This local holds the bundle's trackksn and is distinct from the field this.pinKsn
        // appended next.
        String pinKsn = bundle.getString("trackksn");
        if (pinKsn != null && !TextUtils.isEmpty(pinKsn)) {
            result.append(Util.intToHexStr2(pinKsn.length() / 2)).append(pinKsn);
        }
        if (this.pinKsn != null) {
            result.append(Util.intToHexStr2(this.pinKsn.length() / 2)).append(this.pinKsn);
        }
        String iccCardAppExpiryDate = bundle.getString("iccCardAppexpiryDate");
        if (!TextUtils.isEmpty(iccCardAppExpiryDate)) {
            result.append(Util.intToHexStr2(iccCardAppExpiryDate.length() / 2)).append(iccCardAppExpiryDate);
        }
        arqcFields.put("formatID", this.getFormatId());
        // Stored after the '*' to 'F' replacement above, not as received.
        arqcFields.put("maskedPAN", maskedPAN == null ? "" : maskedPAN);
        arqcFields.put("expiryDate", expiryDate == null ? "" : expiryDate);
        arqcFields.put("cardholderName", cardHolderName == null ? "" : cardHolderName);
        arqcFields.put("serviceCode", serviceCode == null ? "" : serviceCode);
        arqcFields.put("track1Length", String.valueOf(track1Length));
        arqcFields.put("track2Length", String.valueOf(track2Length));
        arqcFields.put("track3Length", String.valueOf(track3Length));
        arqcFields.put("encTrack1", encTrack1 == null ? "" : encTrack1);
        arqcFields.put("encTrack2", encTrack2 == null ? "" : encTrack2);
        arqcFields.put("encTrack3", encTrack3 == null ? "" : encTrack3);
        arqcFields.put("encTracks", encTrack2 + (encTrack3 == null ? "" : encTrack3));
        arqcFields.put("pinBlock", pinBlock == null ? "" : pinBlock);
        arqcFields.put("iccdata", arqcData == null ? "" : arqcData);
        arqcFields.put("iccCardAppexpiryDate", iccCardAppExpiryDate == null ? "" : iccCardAppExpiryDate);
        arqcFields.put("trackksn", pinKsn == null ? "" : pinKsn);
        arqcFields.put("pinKsn", this.pinKsn == null ? "" : this.pinKsn);

        return result.toString();
    }

    /**
     * Defaults to "30". The PED's encryption mode decides when set; otherwise key structure 0
     * gives "30" and any other gives "32". The PED is queried on every call, and it is called
     * several times per transaction.
     */
    private String getFormatId() {
        String formatId = "30";
        try {
            String encryptionMode = this.ped.getEncryptionMode();
            SDKPed service = this.ped;
            if (encryptionMode != null) {
                formatId = Util.getFormatId(service.getEncryptionMode());
            } else if (service.getKeyStruct() == 0) {
                formatId = "30";
            } else {
                formatId = "32";
            }
        } catch (Exception e) {
            // keep the format determined so far
        }
        return formatId;

    }

    /**
     * The code is converted from hex by Util.convertHexToString before import. The message and
     * auth code are empty, and difData becomes field 55.
     */
    protected void sendOnlineResult(String code, String difData) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("respCode", Util.convertHexToString(code));
        bundle.putString("respMsg", "");
        bundle.putString("authCode", "");
        bundle.putString("field55", difData);
        sdkTrans.importOnlineResult(bundle);
    }

    /**
     * 0, -5 and -20 report nothing. -13 depends on cardMode: mode 2 reports the reversal and TC
     * data and then DECLINED, mode 4 reports NFC_DECLINED, and other modes report nothing. Any
     * unlisted code becomes an UNKNOWN error.
     */
    private void handleErrorCode(int errorCode) {
        if (errorCode == 0 || errorCode == -5 || errorCode == -20) {
            return;
        } else if (errorCode == -22) {
            posService.onTransactionResult(QPOSService.TransactionResult.FALLBACK);
        } else if (errorCode == -21) {
            posService.onDoTradeResult(QPOSService.DoTradeResult.TRY_ANOTHER_INTERFACE, null);
        } else if (errorCode == -19) {
            posService.onTransactionResult(QPOSService.TransactionResult.TERMINATED);
        } else if (errorCode == -18) {
            posService.onTransactionResult(QPOSService.TransactionResult.TERMINATED);
        } else if (errorCode == -16) {
            posService.onTransactionResult(QPOSService.TransactionResult.TERMINATED);
        } else if (errorCode == -15) {
            posService.onTransactionResult(QPOSService.TransactionResult.CAPK_FAIL);
        } else if (errorCode == -14) {
            // The TC data exists only when onTransFinish saved it just before calling here.
            if (cardMode == 2) {
                if (encTcData != null) {
                    posService.reportTcData(encTcData);
                }
            }
            posService.onTransactionResult(QPOSService.TransactionResult.TERMINATED);
        } else if (errorCode == -13) {
            if (cardMode == 2) {
                if (reversalData != null) {
                    posService.reportReversalData(reversalData);
                }
                if (encTcData != null) {
                    posService.reportTcData(encTcData);
                }
                posService.onTransactionResult(QPOSService.TransactionResult.DECLINED);
            } else if (cardMode == 4) {
                posService.onDoTradeResult(QPOSService.DoTradeResult.NFC_DECLINED, null);
            }
        } else if (errorCode == -12) {
            posService.onTransactionResult(QPOSService.TransactionResult.CARD_BLOCKED_OR_NO_EMV_APPS);
        } else if (errorCode == -11) {
            posService.onTransactionResult(QPOSService.TransactionResult.INVALID_ICC_DATA);
        } else if (errorCode == -10) {
            posService.onTransactionResult(QPOSService.TransactionResult.CARD_BLOCKED_OR_NO_EMV_APPS);
        } else if (errorCode == -9) {
            posService.onTransactionResult(QPOSService.TransactionResult.APP_BLOCKED);
        } else if (errorCode == -8) {
            posService.onTransactionResult(QPOSService.TransactionResult.DECLINED);
        } else if (errorCode == -7) {
            posService.onTransactionResult(QPOSService.TransactionResult.CARD_BLOCKED);
        } else if (errorCode == -6) {
            posService.onError(QPOSService.Error.COMM_ERROR);
        } else if (errorCode == -4) {
            posService.onError(QPOSService.Error.CMD_TIMEOUT);
        } else if (errorCode == -3) {
            posService.onTransactionResult(QPOSService.TransactionResult.CANCEL);
        } else if (errorCode == -1) {
            posService.onTransactionResult(QPOSService.TransactionResult.TERMINATED);
        } else {
            posService.onError(QPOSService.Error.UNKNOWN);
        }
    }
}
