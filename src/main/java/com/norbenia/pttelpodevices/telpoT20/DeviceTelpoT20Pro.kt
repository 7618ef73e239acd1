/*
 * Reads the UID of contactless Mifare cards through a QPOS service reached over USB OTG (CDC ACM)
 * and hands each UID to an optional listener on the main thread. The caller runs open() to get the
 * service and register its callback object, then initCheck() to open the USB device and start the
 * first poll. After that, restartCheck() asks for another poll, stopCheck() clears the active flag
 * and close() tears everything down. A poll result arrives in onSearchMifareCardResult, which
 * posts the UID to a main-looper Handler; the Handler passes it on only while isChecking is true
 * and clears that flag first, so each poll reports at most one UID. isChecking is the state shared
 * by the poll requests, the result callback and the Handler.
 */
package com.norbenia.pttelpodevices.telpoT20

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.hardware.usb.UsbDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.norbenia.pttelpodevices.interfaces.DeviceTelpoListener
import com.gardazo.xpos.MPOSService
import com.gardazo.xpos.QPOSService
import java.util.ArrayList
import java.util.HashMap
import java.util.Hashtable
import java.util.LinkedHashMap

/**
 * Both listener and usbDevice default to null. Without usbDevice, open() and initCheck() log and
 * return early. Without listener, no UID is ever posted to the Handler, so card reads are only
 * logged.
 */
class DeviceTelpoT20Pro(
    private val context: Context,
    private val listener: DeviceTelpoListener? = null,
    private val usbDevice: UsbDevice? = null
) {

    companion object {
        /**
         * Tag for every log line this class writes, both the direct Log.d call in openReader and
         * all lines written through log().
         */
        const val TAG: String = "DeviceTelpoT20Pro"
        /**
         * Message what codes for the Handler built in init. SHOW_NFC_DATA carries the UID string
         * in obj. CHECK_NFC_TIMEOUT carries no data and only leads to a new poll while checking is
         * active.
         */
        const val SHOW_NFC_DATA = 4
        const val CHECK_NFC_TIMEOUT = 5
    }

    // CLASS GLOBAL VARS
    private var handler: Handler?
    private var pos: QPOSService? = null
    /**
     * True from a poll request that did not throw until a UID is delivered or stopCheck() runs.
     * The Handler drops UID and timeout messages while it is false, and a null search result
     * starts a new poll only while it is true. It is public and is read and written from both the
     * service callback and the main looper without locking.
     */
    var isChecking = false
    /**
     * Passed unchanged as the argument of every pollOnMifareCard call; nothing in the class
     * changes it from 60.
     */
    private var nfcTimeActive: Int = 60

    /**
     * Builds the Handler at construction so it already exists when open() checks for it. Binding
     * it to the main looper means the listener callback runs on the main thread, whatever thread
     * the service reports results from.
     */
    init {
        val looper = Looper.getMainLooper()
        handler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                log("d","handleMessage ${msg.what} - ${msg.obj}")
                when (msg.what) {
                    SHOW_NFC_DATA -> {
                        // Clearing isChecking before calling the listener makes a UID message
                        // one-shot. If two results are queued, for example the same card seen
                        // twice, the first is delivered and the second finds false and is dropped.
                        // To read another card the caller must call restartCheck(), for instance
                        // from inside onGetCardUIDTelpo.
                        if (isChecking) {
                            isChecking = false
                            // msg.obj is the uid String posted from onSearchMifareCardResult, so
                            // toString returns that same text.
                            listener?.onGetCardUIDTelpo(msg.obj.toString())
                        }

                    }
                    CHECK_NFC_TIMEOUT -> {
                        // A timeout message re-arms the poll only if checking was not stopped in
                        // the meantime; after stopCheck() it is ignored.
                        if (isChecking) {
                            restartCheck()
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run before initCheck(). initCheck() and restartCheck() reach the reader only through
     * safe calls on pos, so they do nothing with it while pos is null.
     */
    fun open() {
        openReader()
    }

    // OPEN CONNECTION FUNCTION
    private fun openReader() {
        Log.d(TAG,"open")
        // Both guards return early with only a log line and leave pos as it was. handler is set to
        // null only in close(), so a closed instance cannot be reopened through open().
        if (usbDevice == null) {
            log("e","open usbDevice NULL")
            return
        }
        if (handler == null) {
            log("e","open handler NULL")
            return
        }

        // The instance is requested in USB OTG CDC ACM mode. If getInstance returns null, no
        // listener is registered and later safe calls on pos do nothing.
        pos = QPOSService.getInstance(this.context, QPOSService.CommunicationMode.USB_OTG_CDC_ACM)
        if (pos == null) {
            log("e","open POS NULL")
            return
        }

        // The driver set here matches the CDC ACM communication mode requested in getInstance.
        pos?.setUsbSerialDriver(QPOSService.UsbOTGDriver.CDCACM)
        // Registers the callback object through which the service reports its results. The card
        // flow depends only on onSearchMifareCardResult; onRequestQposConnected and onGetPosComm
        // just log. None of the other callbacks here touch isChecking, the Handler or the
        // listener.
        pos?.initListener(object : QPOSService.QPOSServiceListener {
            override fun getMifareCardVersion(tag: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun verifyMifareULData(info: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun transferMifareData(info: String?) {
                // NOT USED
            }

            override fun getMifareFastReadData(info: Hashtable<String, String>?) {
                //NOT USED
            }

            override fun getMifareReadData(tag: Hashtable<String, String>?) {
                //NOT USED
            }

            override fun writeMifareULData(msg: String?) {
                // NOT USED
            }

            override fun onReadBusinessCardResult(success: Boolean, msg: String?) {
                // NOT USED
            }

            override fun onWriteBusinessCardResult(success: Boolean) {
                // NOT USED
            }

            override fun onDeviceFound(device: BluetoothDevice?) {
                // NOT USED
            }

            override fun onRequestNoQposDetectedUnbond() {
                // NOT USED
            }

            override fun onRequestDeviceScanFinished() {
                // NOT USED
            }

            override fun onRequestDevice() {
                // NOT USED
            }

            override fun onBluetoothBoardStateResult(connected: Boolean) {
                // NOT USED
            }

            override fun onQposIsCardExistInOnlineProcess(exist: Boolean) {
                // NOT USED
            }

            override fun onBluetoothBonding() {
                // NOT USED
            }

            override fun onBluetoothBonded() {
                // NOT USED
            }

            override fun onBluetoothBondFailed() {
                // NOT USED
            }

            override fun onBluetoothBondTimeout() {
                // NOT USED
            }

            // Only logged. The caller is not told when the reader connects, and initCheck() polls
            // right after openUsb without waiting for this event.
            override fun onRequestQposConnected() {
                log("d", "onRequestQposConnected")
            }

            override fun onRequestQposDisconnected() {
                // NOT USED
            }

            override fun onDoTradeResult(result: QPOSService.DoTradeResult?, decodeData: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onWriteMifareCardResult(transResult: Boolean) {
                // NOT USED
            }

            override fun onOperateMifareCardResult(operateResult: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onRequestCalculateMac(calMac: String?) {
                // NOT USED
            }

            override fun onRequestSetPin() {
                // NOT USED
            }

            override fun onRequestOnlineProcess(tlv: String?) {
                // NOT USED
            }

            override fun onRequestSetAmount() {
                // NOT USED
            }

            override fun onReturnSetSleepTimeResult(isSuccess: Boolean) {
                // NOT USED
            }

            override fun onBatchReadMifareCardResult(msg: String?, cardItemMap: Hashtable<String, List<String>>?) {
                // NOT USED
            }

            override fun onBatchWriteMifareCardResult(msg: String?, cardItemMap: Hashtable<String, List<String>>?) {
                // NOT USED
            }

            override fun onSetParamsResult(success: Boolean, returnValue: Hashtable<String, Any>?) {
                // NOT USED
            }

            override fun onTradeCancelled() {
                // NOT USED
            }

            // Service errors are not acted on here. An error neither clears isChecking nor
            // requests a new poll, so what happens next depends on a later search result or on the
            // caller.
            override fun onError(errorState: QPOSService.Error?) {
                // NOT USED
            }

            override fun onRequestNoQposDetected() {
                // NOT USED
            }

            override fun onRequestTransactionResult(transactionResult: QPOSService.TransactionResult?) {
                // NOT USED
            }

            override fun onRequestTransactionLog(tranLog: String?) {
                // NOT USED
            }

            override fun onQposDoGetTradeLogNum(logNum: String?) {
                // NOT USED
            }

            override fun onQposDoTradeLog(isSuccess: Boolean) {
                // NOT USED
            }

            override fun onQposIsCardExist(cardIsExist: Boolean) {
                // NOT USED
            }

            override fun onReturnReversalData(tlv: String?) {
                // NOT USED
            }

            override fun onRequestBatchData(tlv: String?) {
                // NOT USED
            }

            override fun onQposInfoResult(posInfoData: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onQposKsnResult(posId: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onReturnDeviceSigningCertResult(result: String?, errMsg: String?) {
                // NOT USED
            }

            override fun onReturnDeviceCertAndSignatureResult(result: String?, errMsg: String?) {
                // NOT USED
            }

            override fun onRequestDisplay(displayMsg: QPOSService.Display?) {
                // NOT USED
            }

            override fun onRequestUpdateKey(result: String?) {
                // NOT USED
            }

            override fun onReturnGetPinResult(pinBlock: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onPinKey_TDES_Result(result: String?) {
                // NOT USED
            }

            override fun onGetInputAmountResult(success: Boolean, Amount: String?) {
                // NOT USED
            }

            override fun onReturnPowerOffIccResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnPowerOffNFCResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnPowerOffCardResult (success: Boolean, cardno: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onRequestGenerateTransportKey(k: Hashtable<*, *>?) {
                // NOT USED
            }

            override fun onRequestSendTR31KeyResult(result: Boolean) {
                // NOT USED
            }

            override fun onReturnSetMasterKeyResult(success: Boolean) {
                // NOT USED
            }

            override fun onFinishMifareCardResult(boolean: Boolean) {
                // NOT USED
            }

            override fun onVerifyMifareCardResult(boolean: Boolean) {
                // NOT USED
            }

            override fun onRetuenGetTR31Token(result: String?) {
                // NOT USED
            }

            override fun onUpdateMasterKeyResult(retval: Boolean, cardno: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onReturnCheckCardResult(checkCardResult: Boolean, decodeData: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onReturnPowerOnCardResult(success: Boolean, cardno: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onReadMifareCardResult(strings: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onReadGasCardResult(isSuccess: Boolean, msg: String?) {
                // NOT USED
            }

            override fun onWriteGasCardResult(isSuccess: Boolean) {
                // NOT USED
            }

            override fun onReturnPosFirmwareUpdateProgressResult(percent: Int) {
                // NOT USED
            }

            override fun onUpdatePosFirmwareResult(updateInformationResult: QPOSService.UpdateInformationResult?) {
                // NOT USED
            }

            override fun onReturnUpdateIPEKResult(boolean: Boolean) {
                // NOT USED
            }

            override fun onRequestWaitingUser() {
                // NOT USED
            }

            override fun onReturnRsaResult(data: String?) {
                // NOT USED
            }

            override fun onReturnBatchSendAPDUResult(batchAPDUResult: LinkedHashMap<Int, String>?) {
                // NOT USED
            }

            override fun onQposPinMapSyncResult(pinMapSyncResult: Boolean, encpinMap: Boolean) {
                // NOT USED
            }

            // Empty. UID reading in this class relies only on pollOnMifareCard and
            // onSearchMifareCardResult, not on NFC power-on results.
            override fun onReturnPowerOnNFCResult(success: Boolean, cardno: String?, data: String?, resultFlag: Int) {
                // NOT USED
            }

            override fun onSetManagementKey(setMK: Boolean) {
                // NOT USED
            }

            override fun onSetSleepModeTime(result: Boolean) {
                // NOT USED
            }

            override fun onReturnCustomConfigResult(isSuccess: Boolean, result: String?) {
                // NOT USED
            }

            override fun onReturniccCashBack(Hashtable: java.util.Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onGetPosComm(mod: Int, amount: String?, posid: String?) {
                // Only logs the three values; they are not passed to the listener or stored.
                log("d", "onGetPosComm: $mod - $amount - $posid")
            }

            override fun onLcdShowCustomDisplay(success: Boolean) {
                // NOT USED
            }

            override fun onRequestSignatureResult(signature: ByteArray?) {
                // NOT USED
            }

            override fun onGetKeyCheckValue(checkValue: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onEncryptData(resultMap: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onQposDoSetRsaPublicKey(success: Boolean) {
                // NOT USED
            }

            override fun onRequestFinalConfirm() {
                // NOT USED
            }

            override fun onWaitingforData(data: String?) {
                // NOT USED
            }

            override fun onQposRequestPinResult(dataList: MutableList<String>?, offset: Int) {
                // NOT USED
            }

            override fun onEmvICCExceptionData(tlv: String?) {
                // NOT USED
            }

            override fun onReturnSetMasterKeyResult(success: Boolean, result: Hashtable<String, String>?) {
                TODO("Not yet implemented")
            }

            override fun onRequestUpdateWorkKeyResult(result: QPOSService.UpdateInformationResult?, checkValue: Hashtable<String, String>?) {
                TODO("Not yet implemented")
            }

            override fun onReturnDownloadRsaPublicKey(keyMap: HashMap<String, String>?) {
                // NOT USED
            }

            override fun onGetCardInfoResult(cardInfo: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onRequestIsServerConnected() {
                // NOT USED
            }

            override fun onQposInitModeResult(success: Boolean) {
                // NOT USED
            }

            override fun onQposIdResult(posIdTable: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onQposGetDeviceECCPublicKeyResult(publicKey: String?) {
                // NOT USED
            }

            override fun onReturPosSelfDestructRecords(success: Boolean, records: String?) {
                // NOT USED
            }

            override fun onQposGetRealTimeSelfDestructStatus(success: Boolean, status: String?) {
                // NOT USED
            }

            override fun onReturnPowerOnIccResult(success: Boolean, ksn: String?, atr: String?, atrLen: Int) {
                // NOT USED
            }

            override fun onRequestSelectEmvApp(appList: ArrayList<String>?) {
                // NOT USED
            }

            override fun onQposTestResult(testResult: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onQposSetLEDColorResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnGetPinInputResult(num: Int) {
                // NOT USED
            }

            override fun onReturnGetEMVListResult(emvList: String?) {
                // NOT USED
            }

            override fun onQposGetLEDColorResult(color: String?) {
                // NOT USED
            }

            override fun onQposGenerateSessionKeysResult(sessionKeys: Hashtable<String, String>?) {
                // NOT USED
            }

            // A non-empty cardUid is posted to the handler as SHOW_NFC_DATA, which reports it on
            // the main thread while checking is active. isChecking is left
            // unchanged here.
            override fun onSearchMifareCardResult(cardData: Hashtable<String, String>?) {
                // Calling toString on a null table yields the text null, so this line logs every
                // search result, including empty ones.
                log("d", cardData.toString())
                if (cardData != null) {
                    // The UID is read from the cardUid key. A table without that key, or with an
                    // empty value, posts nothing and starts no new poll, so isChecking stays true
                    // but no further search is requested from here.
                    val uid = cardData.get("cardUid")
                    if (!uid.isNullOrEmpty()) {
                        log("d", "UID: $uid")
                        // Without a listener the UID is only logged. Nothing is posted, so the
                        // Handler never clears isChecking for this result.
                        listener ?: return
                        // obtainMessage puts the UID in obj under SHOW_NFC_DATA, and sendToTarget
                        // queues it on the main looper. After close() the handler is null and the
                        // safe calls skip the post.
                        handler?.obtainMessage(SHOW_NFC_DATA, uid)?.sendToTarget()
                    }
                } else {
                    // A null table leads to an immediate new poll while checking is active. This
                    // keeps the reader searching until a UID arrives or stopCheck() is called.
                    if (isChecking) {
                        restartCheck()
                    }
                }
            }

            override fun onReturnOperateLEDByTypeResult(success: Boolean) {
                // NOT USED
            }

            override fun onQposRequestPinStartResult(dataList: MutableList<String>?) {
                // NOT USED
            }

            override fun onReturnSetAESResult(success: Boolean, result: String?) {
                // NOT USED
            }

            override fun onSetCustomLogoDisplay(success: Boolean) {
                // NOT USED
            }

            override fun onReturnGetKeyBoardInputResult(result: String?) {
                // NOT USED
            }

            override fun onReturnUpdateEMVRIDResult(success: Boolean) {
                // NOT USED
            }

            override fun onQposTestSelfCommandResult(success: Boolean, result: String?) {
                // NOT USED
            }

            override fun onReturnSetConnectedShutDownTimeResult(success: Boolean) {
                // NOT USED
            }

            override fun onGetDevicePubKey(pubKey: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onReturnAnalyseDigEnvelop(result: String?) {
                // NOT USED
            }

            override fun onAddKey(success: Boolean) {
                // NOT USED
            }

            override fun onReturnGetConnectedShutDownTimeResult(time: String?) {
                // NOT USED
            }

            override fun onQposCertificateInfoResult(certificates: MutableList<String>?) {
                // NOT USED
            }

            override fun onReturnPlayBuzzerByTypeResult(success: Boolean) {
                // NOT USED
            }

            override fun onGetSleepModeTime(time: String?) {
                // NOT USED
            }

            override fun onSetPosBluConfig(success: Boolean) {
                // NOT USED
            }

            override fun onSetBuzzerStatusResult(success: Boolean) {
                // NOT USED
            }

            override fun onSetBuzzerResult(success: Boolean) {
                // NOT USED
            }

            override fun onCbcMacResult(result: String?) {
                // NOT USED
            }

            override fun onReturnServerCertResult(serverSignCert: String?, serverEncryptCert: String?) {
                // NOT USED
            }

            override fun onGetDeviceTestResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnSignature(success: Boolean, signature: String?) {
                // NOT USED
            }

            override fun onReturnGetCustomEMVListResult(emvMap: MutableMap<String, String>?) {
                // NOT USED
            }

            override fun onSetVendorIDResult(success: Boolean, result: java.util.Hashtable<String, Any>?) {
                // NOT USED
            }

            override fun onReturnDeviceCSRResult(csr: String?) {
                // NOT USED
            }

            override fun onGetShutDownTime(time: String?) {
                // NOT USED
            }

            override fun onD20StatusResult(status: String?) {
                // NOT USED
            }

            override fun onSetBuzzerTimeResult(success: Boolean) {
                // NOT USED
            }

            override fun onGetBuzzerStatusResult(status: String?) {
                // NOT USED
            }

            override fun onReturnAESTransmissonKeyResult(success: Boolean, result: String?) {
                // NOT USED
            }

            override fun onReturnUpdateCAPKResult(success: Boolean, result: MutableList<String>?) {
                TODO("Not yet implemented")
            }

            override fun onReturnGetQuickEmvResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnApduResult(success: Boolean, apdu: String?, apduLen: Int) {
                // NOT USED
            }

            override fun onReturnUpdateEMVResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnDoInputCustomStr(success: Boolean, result: String?, input: String?) {
                // NOT USED
            }

            override fun onReturnUpdateEMVResult(success: Boolean, result: MutableList<String>?) {
                TODO("Not yet implemented")
            }

            override fun onReturnPowerOffFelicaResult(status: MPOSService.FelicaStatusCode?) {
                TODO("Not yet implemented")
            }

            override fun onReturnPowerOnFelicaResult(status: MPOSService.FelicaStatusCode?) {
                TODO("Not yet implemented")
            }

            override fun onReturnPowerOnNFCResult(success: Boolean, cardsType: QPOSService.CardsType?, data: String?, resultFlag: Int) {
                TODO("Not yet implemented")
            }

            override fun onReturnUpdateKeyByTR_31Result(success: Boolean) {
                // NOT USED
            }

            override fun onQposUpdateDataWithKeyResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnDisplayQRCodeResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnRSAResult(data: String?) {
                // NOT USED
            }

            override fun onReturnStoreCertificatesResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnSpLogResult(data: String?) {
                // NOT USED
            }

            override fun onQposUpdateServerECCPublicKeyResult(success: Boolean) {
                // NOT USED
            }

            override fun onReturnNFCApduResult(success: Boolean, apdu: String?, apduLen: Int) {
                // NOT USED
            }

            override fun onReturnMPUCardInfo(cardInfo: java.util.Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onReturnSignatureAndCertificatesResult(signature: String?, certificates: String?, data: String?) {
                // NOT USED
            }

            override fun onRequestNFCBatchData(result: QPOSService.TransactionResult?, tlv: String?) {
                // NOT USED
            }

            override fun onQposDoGetTradeLog(log: String?, orderId: String?) {
                // NOT USED
            }


            override fun onReturnSendApduFelicaResult(status: MPOSService.FelicaStatusCode?, sw: String?, data: String?) {
                TODO("Not yet implemented")
            }

            override fun onRequestSetMPOCPin() {
                TODO("Not yet implemented")
            }

            override fun onReturnGetMPOCPinResult(result: String?, data: Hashtable<String, String>?) {
                TODO("Not yet implemented")
            }

            override fun onRequestSetPin(isOfflinePin: Boolean, tryNum: Int) {
                TODO("Not yet implemented")
            }

            override fun onReturnPowerOnNFCResult(success: Boolean, data: String?, resultFlag: Int) {
                TODO("Not yet implemented")
            }

            override fun onConfirmAmountResult(success: Boolean) {
                // NOT USED
            }

            override fun onGetCardNoResult(cardNo: String?) {
                // NOT USED
            }

            override fun onQposTestCommandResult(success: Boolean, result: String?) {
                // NOT USED
            }

            override fun onRequestTime() {
                // NOT USED
            }

            override fun onRequestUpdateWorkKeyResult(result: QPOSService.UpdateInformationResult?) {
                // NOT USED
            }

            override fun onReturnConverEncryptedBlockFormat(result: String?) {
                // NOT USED
            }

            override fun onReturnD20SleepTimeResult(success: Boolean) {
                // NOT USED
            }

            // Empty, like onReturnSearchCardResult below. Card UIDs in this class reach the
            // listener only through onSearchMifareCardResult.
            override fun onReturnReadCardResult(success: Boolean, data: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onReturnSearchCardResult(success: Boolean, data: Hashtable<String, String>?) {
                // NOT USED
            }

            override fun onReturnSyncVersionInfo(firmwareStatus: QPOSService.FirmwareStatus?, version: String?, qposStatus: QPOSService.QposStatus?) {
                // NOT USED
            }
        })
        // Logged once the listener is registered. The USB port itself is opened later by
        // initCheck(), so this line does not mean a device has answered.
        log("d","open success")
    }

    // INITIALIZE IDENTIFICATION FUNCTION
    fun initCheck() {
        log("d","initCheck")
        // usbDevice is checked again because initCheck() can be called without open(). When it is
        // null, neither openUsb nor a poll happens and isChecking keeps its value.
        if (this.usbDevice == null) {
            log("d","open usbDevice NULL")
            return
        }
        // Opens the port before the first poll. If open() never ran or getInstance returned null,
        // pos is null and this call is skipped.
        pos?.openUsb(this.usbDevice)
        this.restartCheck()
    }

    // RESTART IDENTIFICATION FUNCTION
    fun restartCheck() {
        log("d","restartCheck")
        // isChecking is set only after pollOnMifareCard returns without throwing. If it throws,
        // the message is logged, the flag keeps its previous value and no retry is scheduled. This
        // method is called both by the caller and from the Handler and the service callback.
        try {
            pos?.pollOnMifareCard(this.nfcTimeActive)
            isChecking = true
        } catch (e: Exception) {
            log("d","pollOnMifareCard error: ${e.message}")
        }
    }

    // STOP IDENTIFICATION FUNCTION
    fun stopCheck() {
        log("d","stopCheck")
        // Only clears the flag; nothing here asks pos to cancel a poll already running. A UID that
        // still arrives is then dropped by the Handler, and a null result no longer starts a new
        // poll.
        isChecking = false
    }

    // CLOSE CONNECTION FUNCTION
    fun close() {
        // Removing queued messages first drops any UID or timeout message not yet handled, so the
        // listener gets no callback after close(). Setting handler to null then turns later posts
        // from the service callback into no-ops and makes open() return early.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        // Closes the USB port and drops pos, so later initCheck() and restartCheck() calls no
        // longer reach the reader on this instance.
        pos?.closeUsb()
        pos = null
    }

    fun log(type: String, message: String) {
        // Routes the types e and error to Log.e. Any other type, including d or an unknown string,
        // goes to Log.d, all under TAG.
        if (listOf("e","error").contains(type)) {
            Log.e(TAG,message)
            return
        }
        Log.d(TAG,message)
    }
}
