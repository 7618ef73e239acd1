/*
 * Installs an SP firmware file through the device-manager service and forwards its progress and
 * outcome to SmartQPOSService. install only starts the job, and results arrive later through the
 * shared listener.
 */
package com.gardazo.xpos.gardazoSmartPOSServiceWrapper;

import android.os.RemoteException;

import com.gardazo.sdkdevservice.aidl.deviceManager.SDKDeviceManager;
import com.gardazo.sdkdevservice.aidl.deviceManager.SDKInstallListener;
import com.gardazo.xpos.QPOSService;

public class SpInstaller {
    private SmartQPOSService service;
    private SDKDeviceManager deviceManager;

    private SDKInstallListener installListener = new SDKInstallListener.Stub() {
        @Override
        public void onError(int i, String s) throws RemoteException {
            // The error code and message are dropped, so every failure becomes UPDATE_FAIL.
            service.notifyUpdateFirmwareResult(QPOSService.UpdateInformationResult.UPDATE_FAIL);
        }

        @Override
        public void onProgress(long l1, long l2, int progress) throws RemoteException {
            // Only the third value is forwarded as the progress, and the first two are ignored.
            service.setUpdateProgress(progress);
        }

        @Override
        public void onSuccess() throws RemoteException {
            service.notifyUpdateFirmwareResult(QPOSService.UpdateInformationResult.UPDATE_SUCCESS);
        }
    };

    protected SpInstaller(SmartQPOSService service) {
        this.service = service;

        try {
            if (service.deviceService != null) {
                deviceManager = SDKDeviceManager.Stub.asInterface(service.deviceService.getDeviceManager());
            }
        } catch (Exception e){
            service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        }
    }

    protected void install(String filepath) {
        if (deviceManager == null) {
            // Without a device manager the caller gets UPDATE_FAIL at once, so a missing manager
            // still ends in a firmware result.
            service.notifyUpdateFirmwareResult(QPOSService.UpdateInformationResult.UPDATE_FAIL);
            return;
        }
        try {
            // The call returns once the job is handed over, and success or failure arrives later
            // through installListener.
            deviceManager.installSp(filepath, 1, installListener);
        } catch (RemoteException e) {
            service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
        }
    }
}
