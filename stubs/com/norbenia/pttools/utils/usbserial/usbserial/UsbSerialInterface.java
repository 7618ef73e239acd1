// Stand-in for the absent USB-serial library's UsbSerialInterface (only what UsbSerialService calls).
package com.norbenia.pttools.utils.usbserial.usbserial;

public interface UsbSerialInterface {
    /** Receives the bytes read from the device, one complete UTF-8 character or more per call. */
    interface UsbReadCallback {
        void onReceivedData(byte[] data);
    }
}
