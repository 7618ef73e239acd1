/*
 * Reads identity and version strings from the device-info service and hands them to
 * SmartQPOSService as string maps. Each entry point first runs checkDevice, which only reports an
 * error, and then returns early itself when the handle is missing. Null strings are stored as
 * empty strings because Hashtable rejects null values.
 */
package com.gardazo.xpos.gardazoSmartPOSServiceWrapper;

import android.os.RemoteException;

import com.gardazo.sdkdevservice.aidl.deviceInfo.SDKDeviceInfo;
import com.gardazo.sdkdevservice.aidl.deviceService.SDKDeviceService;
import com.gardazo.xpos.QPOSService;
import com.gardazo.xpos.Tip;

import java.util.Hashtable;

public class DeviceInfoHelper {
    private SmartQPOSService service;
    private SDKDeviceInfo deviceInfo;

    protected DeviceInfoHelper(SmartQPOSService service) {
        this.service = service;
        SDKDeviceService deviceService = service.deviceService;

        if (deviceService != null) {
            try {
                // Any exception while fetching the handle leaves deviceInfo null, and later calls
                // treat that as no device.
                deviceInfo = SDKDeviceInfo.Stub.asInterface(deviceService.getDeviceInfo());
            } catch (Exception e) {
                this.service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
            }
        }
    }

    private void checkDevice() {
        // Reports the error but does not stop the caller, so each caller also checks deviceInfo
        // itself.
        if (deviceInfo == null) service.onError(QPOSService.Error.REMOTE_SERVICE_EXCEPTION);
    }

    protected void sendDeviceIds() throws RemoteException {
        checkDevice();
        if (deviceInfo == null) return;

        String sn = deviceInfo.getSN();
        String psamId = deviceInfo.getCID();
        String merchantId = deviceInfo.getModelID();
        String vendorCode = deviceInfo.getVendorID();

        Hashtable<String, String> deviceIds = new Hashtable<String, String>();
        // These key names fix the map the service receives: posId carries the serial number and
        // merchantId carries the model id.
        deviceIds.put("posId", sn != null ? sn : "");
        deviceIds.put("psamId", psamId != null ? psamId : "");
        deviceIds.put("merchantId", merchantId != null ? merchantId : "");
        deviceIds.put("vendorCode", vendorCode != null ? vendorCode : "");

        service.notifyQposIdResult(deviceIds);
    }

    protected void sendVersionInfo() throws RemoteException {
        checkDevice();
        if (deviceInfo == null) return;

        String firmwareVersion = deviceInfo.getFWVersion();
        String hardwareVersion = deviceInfo.getHWVersion();

        Tip.i("info = " + firmwareVersion + "  = " + hardwareVersion);

        deviceInfo.getSPAppVersion();
        // The compileTime entry comes from the SP app date.
        String timestamp = deviceInfo.getSPAppDate();
        String spBootVer = deviceInfo.getSPBootVersion();

        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put("firmwareVersion", firmwareVersion != null ? firmwareVersion : "");
        info.put("compileTime", timestamp != null ? timestamp : "");
        info.put("bootloaderVersion", spBootVer != null ? spBootVer : "");
        info.put("hardwareVersion", hardwareVersion != null ? hardwareVersion : "");
        // The track-support and keyboard flags are fixed at true and are not read from the device.
        info.put("isSupportedTrack1", "true");
        info.put("isSupportedTrack2", "true");
        info.put("isSupportedTrack3", "true");
        info.put("isKeyboard", "true");
        // The PCI entries repeat the plain hardware and firmware versions.
        info.put("PCI_hardwareVersion", hardwareVersion != null ? hardwareVersion : "");
        info.put("PCI_firmwareVersion", firmwareVersion != null ? firmwareVersion : "");

        service.notifyQposInfoResult(info);
    }


    /**
     * Builds the same four entries as sendDeviceIds but returns them instead of notifying the
     * service. With no device, the error is reported and an empty map comes back.
     */
    protected Hashtable<String, Object> getDeviceIds() throws RemoteException {
        checkDevice();
        if (deviceInfo == null) return new Hashtable<>();

        String sn = deviceInfo.getSN();
        String psamId = deviceInfo.getCID();
        String merchantId = deviceInfo.getModelID();
        String vendorCode = deviceInfo.getVendorID();

        Hashtable<String, Object> deviceIds = new Hashtable<>();
        deviceIds.put("posId", sn != null ? sn : "");
        deviceIds.put("psamId", psamId != null ? psamId : "");
        deviceIds.put("merchantId", merchantId != null ? merchantId : "");
        deviceIds.put("vendorCode", vendorCode != null ? vendorCode : "");
        return deviceIds;
    }
}
