/*
 * Loads master keys, DUKPT initial keys and working keys into the PIN entry device through the ped
 * handle, then reports each outcome to SmartQPOSService. Hex strings from the caller are turned
 * into byte arrays, and blank optional fields are passed as null with length 0. The key mode
 * always comes from service.getKeyModeValue. A successful working-key update can chain straight
 * into a new PIN request that uses PIN settings the service already holds.
 */
package com.gardazo.xpos.gardazoSmartPOSServiceWrapper;

import android.os.RemoteException;

import com.gardazo.sdkdevservice.aidl.ped.SDKPed;
import com.gardazo.xpos.QPOSService;
import com.gardazo.xpos.Util;

public class PedKeyManager {
    /**
     * Null when no deviceService was connected at construction, and in that case loadMasterKey
     * does nothing and sends no callback.
     */
    public SDKPed ped;
    private SmartQPOSService service;

    protected PedKeyManager(SmartQPOSService service) {
        this.service = service;
        if (service.deviceService != null)
            ped = service.getPedService();
    }

    protected void loadMasterKey(String keyData, String keyCheckValue, int masterKeyIndex) {
        if (ped != null) {
            try {
                // An empty key or check value is rejected before any device call is made.
                if (keyCheckValue.isEmpty() || keyData.isEmpty()) {
                    service.onError(QPOSService.Error.INPUT_INVALID_FORMAT);
                    return;
                }
                // masterKeyIndex fills two argument slots of loadEncryptTMK, and the boolean
                // result goes straight to onReturnSetMasterKeyResult.
                boolean result = ped.loadEncryptTMK(masterKeyIndex,
                        service.getKeyModeValue(),
                        Util.HexStringToByteArray(keyData),
                        masterKeyIndex, 1, Util.HexStringToByteArray(keyCheckValue),
                        3);
                if (result) service.onReturnSetMasterKeyResult(true);
                else service.onReturnSetMasterKeyResult(false);

            } catch (RemoteException e) {
                service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
            }
        }
    }

    protected void updateDukptIpek(
            int groupIndex,
            String tik,
            String ksn,
            String pinKey,
            String pinKeyCheckValue,
            String dataKey,
            String dataKeyCheckValue,
            String macKey,
            String macKeyCheckValue,
            String ipekCheckValue
    ) {
        try {

            // Every optional field follows one rule: null or "" passes null, and any other value
            // is converted from hex.
            byte[] ipek = (tik != null && !tik.equals("")) ? Util.HexStringToByteArray(tik) : null;
            byte[] ksnBytes = (ksn != null && !ksn.equals("")) ? Util.HexStringToByteArray(ksn) : null;

            byte[] earPinKey = null;
            int earPinKeyLen = 0;
            if (pinKey != null && !pinKey.equals("")) {
                earPinKey = Util.HexStringToByteArray(pinKey);
                // Lengths are the number of hex characters divided by two, so a 32-character key
                // gives 16 bytes.
                earPinKeyLen = pinKey.length() / 2;
            }

            byte[] earPinKeyCV = (pinKeyCheckValue != null && !pinKeyCheckValue.equals("")) ? Util.HexStringToByteArray(pinKeyCheckValue) : null;
            byte[] trackKey = (dataKey != null && !dataKey.equals("")) ? Util.HexStringToByteArray(dataKey) : null;

            byte[] encTrackKey = null;
            int encTrackKeyLength = 0;
            if (dataKeyCheckValue != null && !dataKeyCheckValue.equals("")) {
                encTrackKey = Util.HexStringToByteArray(dataKeyCheckValue);
                encTrackKeyLength = dataKeyCheckValue.length() / 2;
            }

            byte[] earKeyCV = (macKey != null && !macKey.equals("")) ? Util.HexStringToByteArray(macKey) : null;
            byte[] earKey = (macKeyCheckValue != null && !macKeyCheckValue.equals("")) ? Util.HexStringToByteArray(macKeyCheckValue) : null;

            byte[] tikCSV = null;
            int tikCSVLen = 0;
            if (ipekCheckValue != null && !ipekCheckValue.equals("")) {
                tikCSV = Util.HexStringToByteArray(ipekCheckValue);
                tikCSVLen = ipekCheckValue.length() / 2;
            }

            // groupIndex is passed both as the first argument and near the end, and the outcome is
            // reported through notifyUpdateIpekResult.
            boolean result = ped.dukptUpdateEncryptIPEK(groupIndex,
                    service.getKeyModeValue(),
                    ksnBytes,
                    ipek,
                    earPinKey,
                    earPinKeyLen,
                    trackKey,
                    earPinKeyCV,
                    encTrackKey,
                    encTrackKeyLength,
                    earKey,
                    earKeyCV,
                    tikCSV,
                    tikCSVLen,
                    groupIndex,
                    1);
            if (result) service.notifyUpdateIpekResult(true);
            else service.notifyUpdateIpekResult(false);

        } catch (RemoteException e) {
            service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        }
    }

    private boolean isBlank(String keyString) {
        // Treats null and "" alike, while a string of spaces counts as content.
        if (keyString == null || keyString.isEmpty()) return true;
        else return false;
    }

    protected void updateWorkingKey(
            int masterKeyIndex,
            String pinKey,
            String pinKeyCheckValue,
            String trackKey,
            String trackKeyCheckValue,
            String macKey,
            String macKeyCheckValue) {

        // The update goes ahead if at least one of the PIN, track or MAC keys is present, so a PIN
        // key alone is enough.
        if (isBlank(pinKey) && isBlank(trackKey) && isBlank(macKey)) {
            service.onError(QPOSService.Error.INPUT_INVALID_FORMAT);
            return;
        }

        try {
            boolean result = ped.updateTWK(masterKeyIndex,
                    service.getKeyModeValue(),
                    Util.HexStringToByteArray(pinKey),
                    Util.HexStringToByteArray(pinKeyCheckValue),
                    isBlank(pinKeyCheckValue) ? 0 : pinKeyCheckValue.length() / 2,
                    Util.HexStringToByteArray(macKey),
                    Util.HexStringToByteArray(macKeyCheckValue),
                    isBlank(macKeyCheckValue) ? 0 : macKeyCheckValue.length() / 2,
                    Util.HexStringToByteArray(trackKey),
                    Util.HexStringToByteArray(trackKeyCheckValue),
                    isBlank(trackKeyCheckValue) ? 0 : trackKeyCheckValue.length() / 2,
                    Util.HexStringToByteArray(trackKey),
                    Util.HexStringToByteArray(trackKeyCheckValue),
                    isBlank(trackKeyCheckValue) ? 0 : trackKeyCheckValue.length() / 2,
                    masterKeyIndex, 1);

            if (result) {
                service.notifyRequestUpdateWorkKeyResult(QPOSService.UpdateInformationResult.UPDATE_SUCCESS);
                // 重新输入密码
                if (service.panData != null) {
                     service.getPinInput(0,masterKeyIndex,service.pinBlockFormat,service.panData,service.pinFormat,"",service.timeout);
                }
            } else
                service.notifyRequestUpdateWorkKeyResult(QPOSService.UpdateInformationResult.UPDATE_FAIL);
        }catch (RemoteException e){
            // On a remote failure no update result is sent, only the REMOTE_SERVICE_EXCEPTION
            // error.
            service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        }
    }
}
