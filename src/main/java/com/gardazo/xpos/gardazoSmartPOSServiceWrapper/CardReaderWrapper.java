/*
 * Wraps the device service's card-reader, contact IC and contactless interfaces and turns their
 * results into SmartQPOSService callbacks. A caller starts detection with startCheckCard, and the
 * shared listener then records the card kind. An IC card is powered on at once, while a
 * contactless card is reported straight away with its cid. APDU exchange and power-off call the IC
 * or RF handle directly. Some remote failures become service.onError calls and others are rethrown
 * as an unchecked RuntimeException, so callers face two error paths.
 */
package com.gardazo.xpos.gardazoSmartPOSServiceWrapper;

import android.os.Bundle;
import android.os.RemoteException;

import com.gardazo.sdkdevservice.aidl.cardreader.SDKCardReader;
import com.gardazo.sdkdevservice.aidl.cardreader.SDKCheckCardListener;
import com.gardazo.sdkdevservice.aidl.iccard.SDKIccard;
import com.gardazo.sdkdevservice.aidl.rfcard.SDKRfcard;
import com.gardazo.xpos.QPOSService;
import com.gardazo.xpos.Util;

public class CardReaderWrapper {
    private SDKCardReader cardReader;
    private SDKIccard iccCard;
    private SDKRfcard rfCard;
    private SmartQPOSService service;
    /**
     * Written only by the listener callbacks: the magnetic callbacks (card found or swipe failed)
     * store 1, an IC card stores 2 and a contactless card stores 4.
     */
    private int foundCardType;

    /**
     * One listener instance serves every startCheckCard call, so a new detection reuses the same
     * callbacks and the same foundCardType field.
     */
    private SDKCheckCardListener checkCardListener = new SDKCheckCardListener.Stub() {
        @Override
        public void onCancel() {
            service.notifyRequestTransactionResult(QPOSService.TransactionResult.CANCEL);
        }

        @Override
        public void onError(int i, String s) {
            // The reader's error code and message are dropped, so every reader error reaches the
            // service as UNKNOWN.
            service.onError(QPOSService.Error.UNKNOWN);
        }

        @Override
        public void onFindIccard() {
            foundCardType = 2;
            // An IC card is powered on inside the callback, so the caller gets the ATR result
            // without making a separate request.
            powerOnIcc();
        }

        @Override
        public void onFindMagcard(Bundle bundle) {
            foundCardType = 1;
        }

        @Override
        public void onFindRfcard(Bundle bundle) {
            foundCardType = 4;
            bundle.getInt("cardType");
            String cardId = bundle.getString("cid");
            bundle.getString("csn");

            // The reported length is the character count of the cid string, not a byte count.
            service.notifyPowerOnNfcResult(true, cardId, cardId.length());
        }

        @Override
        public void onSwipeFail() {
            // A failed swipe is stored the same as a found magnetic card, and no callback reaches
            // the service.
            foundCardType = 1;
        }

        @Override
        public void onTimeout() {
            service.onError(QPOSService.Error.TIMEOUT);
        }
    };

    protected CardReaderWrapper(SmartQPOSService service) {
        this.service = service;

        try {
            // Without a connected deviceService all three handles stay null, and the methods below
            // assume they were set.
            if (service.deviceService != null) {
                cardReader = service.getCardReaderService();
                iccCard = SDKIccard.Stub.asInterface(service.deviceService.getIccard());
                rfCard = SDKRfcard.Stub.asInterface(service.deviceService.getRfcard());
            }
        } catch (RemoteException e) {
            this.service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        }
    }

    private void powerOnIcc() {
        try {
            // A null ATR is reported as a failed power-on rather than as an error, and a non-null
            // ATR is passed on as hex text.
            byte[] atr = iccCard.powerOn(4);
            if (atr != null) {
                service.notifyPowerOnIccResult(true, Util.byteArray2Hex(atr));
            } else {
                service.notifyPowerOnIccResult(false, null);
            }
        } catch (RemoteException e) {
            service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        }
    }

    protected void exchangeRfApdu(String apdu) {
        try {
            // The APDU arrives as hex text, and the length passed is its byte count, so "00A40400"
            // gives 4.
            byte[] result = rfCard.apduComm(5, Util.HexStringToByteArray(apdu), Util.HexStringToByteArray(apdu).length);
            if (result != null) {
                service.notifyNfcApduResult(true, Util.byteArray2Hex(result), result.length);
            } else {
                service.notifyNfcApduResult(false, null, 0);
            }
        } catch (RemoteException e) {
            // Unlike the card-check path, a remote failure here escapes to the caller as an
            // unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    protected void startCheckCard(int timeout, int card) {
        try {
            // Detection starts only if the reader opens, and when open returns false no callback
            // reaches the service.
            boolean isOpen = cardReader.open(card);
            Bundle bundle = new Bundle();
            bundle.putInt("iccType", 0);
            bundle.putInt("rfcType", 0);
            bundle.putInt("timeout", timeout);
            if (isOpen) cardReader.startCheckCard(bundle, checkCardListener);
        } catch (RemoteException e) {
            service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        } catch (IllegalArgumentException e) {
            service.onError(QPOSService.Error.UNKNOWN);
        }
    }

    protected void closeCardReader() {
        try{
            // The result of closing the reader is reported through the contactless power-off
            // callback.
            boolean isClosed = cardReader.close(6);
            if (isClosed) {
                service.notifyPowerOffNfcResult(true);
            } else {
                service.notifyPowerOffNfcResult(false);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    protected void exchangeIccApdu(String apdu) {
        try {
            byte[] result = iccCard.apduComm(4,
                    Util.HexStringToByteArray(apdu), Util.HexStringToByteArray(apdu).length);
            if (result != null) {
                // Contact results go to onReturnApduResult, which is kept apart from the
                // contactless notifyNfcApduResult path.
                service.onReturnApduResult(true, Util.byteArray2Hex(result), result.length);
            } else {
                service.onReturnApduResult(false, null, 0);
            }
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    protected void powerOffIcc() {
        try {
            boolean isPoweredOff = iccCard.powerOff(4);
            if (isPoweredOff) {
                service.onReturnPowerOffIccResult(true);
            } else {
               service.onReturnPowerOffIccResult(false);
            }
            // The reader is closed after every power-off attempt whatever its outcome, and the
            // result of the close is not reported.
            cardReader.close(6);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
