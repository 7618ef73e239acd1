// Stand-in for com.gardazo.xpos.QPOSService of the absent POS reader SDK (the USB card reader DeviceTelpoT20Pro
// drives): a Mifare poll is answered with the card a run presents, through onSearchMifareCardResult.
package com.gardazo.xpos;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a static current instance, which each getInstance call replaces, and a static pending card
 * UID. pollOnMifareCard arms polling only once openUsb has set a device, and its timeout is
 * ignored. deliver then reports the pending UID under key cardUid through onSearchMifareCardResult
 * and clears both the UID and polling, so each card is reported once. Whichever of the poll and
 * presentMifareCard comes second triggers the report, the latter only on the current instance.
 * initListener must come before openUsb, closeUsb and any report, since each calls the listener.
 */
public class QPOSService {
    public enum CommunicationMode { USB_OTG_CDC_ACM }

    public enum UsbOTGDriver { CDCACM }

    public enum DoTradeResult {}

    public enum Error {}

    public enum TransactionResult {}

    public enum Display {}

    public enum UpdateInformationResult {}

    public enum CardsType {}

    public enum FirmwareStatus {}

    public enum QposStatus {}

    private static QPOSService current;
    private static String presentedCard;
    private QPOSServiceListener listener;
    private UsbDevice usbDevice;
    private boolean polling;

    public static synchronized QPOSService getInstance(Context context, CommunicationMode mode) {
        current = new QPOSService();
        return current;
    }

    public void setUsbSerialDriver(UsbOTGDriver driver) {
    }

    public void initListener(QPOSServiceListener listener) {
        this.listener = listener;
    }

    public void openUsb(UsbDevice device) {
        usbDevice = device;
        listener.onRequestQposConnected();
    }

    /** Waits for a Mifare card; a card already on the reader is reported at once. */
    public void pollOnMifareCard(int timeoutSeconds) {
        synchronized (QPOSService.class) {
            polling = usbDevice != null;
        }
        deliver();
    }

    public void closeUsb() {
        synchronized (QPOSService.class) {
            usbDevice = null;
            polling = false;
        }
        listener.onRequestQposDisconnected();
    }

    /** A run presents a Mifare card with this UID to the reader. */
    public static void presentMifareCard(String uid) {
        QPOSService pos;
        synchronized (QPOSService.class) {
            presentedCard = uid;
            pos = current;
        }
        if (pos != null) pos.deliver();
    }

    private void deliver() {
        Hashtable<String, String> card = new Hashtable<>();
        synchronized (QPOSService.class) {
            if (!polling || presentedCard == null) return;
            card.put("cardUid", presentedCard);
            presentedCard = null;
            polling = false;
        }
        listener.onSearchMifareCardResult(card);
    }

    public interface QPOSServiceListener {
        void getMifareCardVersion(Hashtable<String, String> tag);
        void verifyMifareULData(Hashtable<String, String> info);
        void transferMifareData(String info);
        void getMifareFastReadData(Hashtable<String, String> info);
        void getMifareReadData(Hashtable<String, String> tag);
        void writeMifareULData(String msg);
        void onReadBusinessCardResult(boolean success, String msg);
        void onWriteBusinessCardResult(boolean success);
        void onDeviceFound(BluetoothDevice device);
        void onRequestNoQposDetectedUnbond();
        void onRequestDeviceScanFinished();
        void onRequestDevice();
        void onBluetoothBoardStateResult(boolean connected);
        void onQposIsCardExistInOnlineProcess(boolean exist);
        void onBluetoothBonding();
        void onBluetoothBonded();
        void onBluetoothBondFailed();
        void onBluetoothBondTimeout();
        void onRequestQposConnected();
        void onRequestQposDisconnected();
        void onDoTradeResult(DoTradeResult result, Hashtable<String, String> decodeData);
        void onWriteMifareCardResult(boolean transResult);
        void onOperateMifareCardResult(Hashtable<String, String> operateResult);
        void onRequestCalculateMac(String calMac);
        void onRequestSetPin();
        void onRequestOnlineProcess(String tlv);
        void onRequestSetAmount();
        void onReturnSetSleepTimeResult(boolean isSuccess);
        void onBatchReadMifareCardResult(String msg, Hashtable<String, List<String>> cardItemMap);
        void onBatchWriteMifareCardResult(String msg, Hashtable<String, List<String>> cardItemMap);
        void onSetParamsResult(boolean success, Hashtable<String, Object> returnValue);
        void onTradeCancelled();
        void onError(Error errorState);
        void onRequestNoQposDetected();
        void onRequestTransactionResult(TransactionResult transactionResult);
        void onRequestTransactionLog(String tranLog);
        void onQposDoGetTradeLogNum(String logNum);
        void onQposDoTradeLog(boolean isSuccess);
        void onQposIsCardExist(boolean cardIsExist);
        void onReturnReversalData(String tlv);
        void onRequestBatchData(String tlv);
        void onQposInfoResult(Hashtable<String, String> posInfoData);
        void onQposKsnResult(Hashtable<String, String> posId);
        void onReturnDeviceSigningCertResult(String result, String errMsg);
        void onReturnDeviceCertAndSignatureResult(String result, String errMsg);
        void onRequestDisplay(Display displayMsg);
        void onRequestUpdateKey(String result);
        void onReturnGetPinResult(Hashtable<String, String> pinBlock);
        void onPinKey_TDES_Result(String result);
        void onGetInputAmountResult(boolean success, String Amount);
        void onReturnPowerOffIccResult(boolean success);
        void onReturnPowerOffNFCResult(boolean success);
        void onReturnPowerOffCardResult(boolean success, Hashtable<String, String> cardno);
        void onRequestGenerateTransportKey(Hashtable<?, ?> k);
        void onRequestSendTR31KeyResult(boolean result);
        void onReturnSetMasterKeyResult(boolean success);
        void onFinishMifareCardResult(boolean result);
        void onVerifyMifareCardResult(boolean result);
        void onRetuenGetTR31Token(String result);
        void onUpdateMasterKeyResult(boolean retval, Hashtable<String, String> cardno);
        void onReturnCheckCardResult(boolean checkCardResult, Hashtable<String, String> decodeData);
        void onReturnPowerOnCardResult(boolean success, Hashtable<String, String> cardno);
        void onReadMifareCardResult(Hashtable<String, String> strings);
        void onReadGasCardResult(boolean isSuccess, String msg);
        void onWriteGasCardResult(boolean isSuccess);
        void onReturnPosFirmwareUpdateProgressResult(int percent);
        void onUpdatePosFirmwareResult(UpdateInformationResult updateInformationResult);
        void onReturnUpdateIPEKResult(boolean result);
        void onRequestWaitingUser();
        void onReturnRsaResult(String data);
        void onReturnBatchSendAPDUResult(LinkedHashMap<Integer, String> batchAPDUResult);
        void onQposPinMapSyncResult(boolean pinMapSyncResult, boolean encpinMap);
        void onReturnPowerOnNFCResult(boolean success, String cardno, String data, int resultFlag);
        void onSetManagementKey(boolean setMK);
        void onSetSleepModeTime(boolean result);
        void onReturnCustomConfigResult(boolean isSuccess, String result);
        void onReturniccCashBack(Hashtable<String, String> data);
        void onGetPosComm(int mod, String amount, String posid);
        void onLcdShowCustomDisplay(boolean success);
        void onRequestSignatureResult(byte[] signature);
        void onGetKeyCheckValue(Hashtable<String, String> checkValue);
        void onEncryptData(Hashtable<String, String> resultMap);
        void onQposDoSetRsaPublicKey(boolean success);
        void onRequestFinalConfirm();
        void onWaitingforData(String data);
        void onQposRequestPinResult(List<String> dataList, int offset);
        void onEmvICCExceptionData(String tlv);
        void onReturnSetMasterKeyResult(boolean success, Hashtable<String, String> result);
        void onRequestUpdateWorkKeyResult(UpdateInformationResult result, Hashtable<String, String> checkValue);
        void onReturnDownloadRsaPublicKey(HashMap<String, String> keyMap);
        void onGetCardInfoResult(Hashtable<String, String> cardInfo);
        void onRequestIsServerConnected();
        void onQposInitModeResult(boolean success);
        void onQposIdResult(Hashtable<String, String> posIdTable);
        void onQposGetDeviceECCPublicKeyResult(String publicKey);
        void onReturPosSelfDestructRecords(boolean success, String records);
        void onQposGetRealTimeSelfDestructStatus(boolean success, String status);
        void onReturnPowerOnIccResult(boolean success, String ksn, String atr, int atrLen);
        void onRequestSelectEmvApp(ArrayList<String> appList);
        void onQposTestResult(Hashtable<String, String> testResult);
        void onQposSetLEDColorResult(boolean success);
        void onReturnGetPinInputResult(int num);
        void onReturnGetEMVListResult(String emvList);
        void onQposGetLEDColorResult(String color);
        void onQposGenerateSessionKeysResult(Hashtable<String, String> sessionKeys);
        void onSearchMifareCardResult(Hashtable<String, String> cardData);
        void onReturnOperateLEDByTypeResult(boolean success);
        void onQposRequestPinStartResult(List<String> dataList);
        void onReturnSetAESResult(boolean success, String result);
        void onSetCustomLogoDisplay(boolean success);
        void onReturnGetKeyBoardInputResult(String result);
        void onReturnUpdateEMVRIDResult(boolean success);
        void onQposTestSelfCommandResult(boolean success, String result);
        void onReturnSetConnectedShutDownTimeResult(boolean success);
        void onGetDevicePubKey(Hashtable<String, String> pubKey);
        void onReturnAnalyseDigEnvelop(String result);
        void onAddKey(boolean success);
        void onReturnGetConnectedShutDownTimeResult(String time);
        void onQposCertificateInfoResult(List<String> certificates);
        void onReturnPlayBuzzerByTypeResult(boolean success);
        void onGetSleepModeTime(String time);
        void onSetPosBluConfig(boolean success);
        void onSetBuzzerStatusResult(boolean success);
        void onSetBuzzerResult(boolean success);
        void onCbcMacResult(String result);
        void onReturnServerCertResult(String serverSignCert, String serverEncryptCert);
        void onGetDeviceTestResult(boolean success);
        void onReturnSignature(boolean success, String signature);
        void onReturnGetCustomEMVListResult(Map<String, String> emvMap);
        void onSetVendorIDResult(boolean success, Hashtable<String, Object> result);
        void onReturnDeviceCSRResult(String csr);
        void onGetShutDownTime(String time);
        void onD20StatusResult(String status);
        void onSetBuzzerTimeResult(boolean success);
        void onGetBuzzerStatusResult(String status);
        void onReturnAESTransmissonKeyResult(boolean success, String result);
        void onReturnUpdateCAPKResult(boolean success, List<String> result);
        void onReturnGetQuickEmvResult(boolean success);
        void onReturnApduResult(boolean success, String apdu, int apduLen);
        void onReturnUpdateEMVResult(boolean success);
        void onReturnDoInputCustomStr(boolean success, String result, String input);
        void onReturnUpdateEMVResult(boolean success, List<String> result);
        void onReturnPowerOffFelicaResult(MPOSService.FelicaStatusCode status);
        void onReturnPowerOnFelicaResult(MPOSService.FelicaStatusCode status);
        void onReturnPowerOnNFCResult(boolean success, CardsType cardsType, String data, int resultFlag);
        void onReturnUpdateKeyByTR_31Result(boolean success);
        void onQposUpdateDataWithKeyResult(boolean success);
        void onReturnDisplayQRCodeResult(boolean success);
        void onReturnRSAResult(String data);
        void onReturnStoreCertificatesResult(boolean success);
        void onReturnSpLogResult(String data);
        void onQposUpdateServerECCPublicKeyResult(boolean success);
        void onReturnNFCApduResult(boolean success, String apdu, int apduLen);
        void onReturnMPUCardInfo(Hashtable<String, String> cardInfo);
        void onReturnSignatureAndCertificatesResult(String signature, String certificates, String data);
        void onRequestNFCBatchData(TransactionResult result, String tlv);
        void onQposDoGetTradeLog(String log, String orderId);
        void onReturnSendApduFelicaResult(MPOSService.FelicaStatusCode status, String sw, String data);
        void onRequestSetMPOCPin();
        void onReturnGetMPOCPinResult(String result, Hashtable<String, String> data);
        void onRequestSetPin(boolean isOfflinePin, int tryNum);
        void onReturnPowerOnNFCResult(boolean success, String data, int resultFlag);
        void onConfirmAmountResult(boolean success);
        void onGetCardNoResult(String cardNo);
        void onQposTestCommandResult(boolean success, String result);
        void onRequestTime();
        void onRequestUpdateWorkKeyResult(UpdateInformationResult result);
        void onReturnConverEncryptedBlockFormat(String result);
        void onReturnD20SleepTimeResult(boolean success);
        void onReturnReadCardResult(boolean success, Hashtable<String, String> data);
        void onReturnSearchCardResult(boolean success, Hashtable<String, String> data);
        void onReturnSyncVersionInfo(FirmwareStatus firmwareStatus, String version, QposStatus qposStatus);
    }
}
