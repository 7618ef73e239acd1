// Stand-in for the absent USB-serial library's UsbSerialDevice: reads what the device sends on its bulk IN endpoint.
package com.norbenia.pttools.utils.usbserial.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;

/**
 * One class serves every supported device. The setters only record their values and send nothing
 * to it, where the library's drivers configure the line. read() passes on one UTF-8 character at a
 * time instead of each transfer's raw bytes.
 */
public class UsbSerialDevice {
    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    private UsbInterface dataInterface;
    private UsbEndpoint inEndpoint;
    private UsbRequest request;
    private volatile boolean reading;
    private int baudRate, dataBits, stopBits, parity, flowControl;

    private UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    /** A device with a CDC (communication or data) or vendor-specific interface. */
    public static boolean isSupported(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            int c = device.getInterface(i).getInterfaceClass();
            if (c == UsbConstants.USB_CLASS_COMM || c == UsbConstants.USB_CLASS_CDC_DATA || c == UsbConstants.USB_CLASS_VENDOR_SPEC) return true;
        }
        return false;
    }

    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null || connection == null || !isSupported(device)) return null;
        return new UsbSerialDevice(device, connection);
    }

    /** Claims the first interface that has a bulk IN endpoint. */
    public boolean open() {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface itf = device.getInterface(i);
            for (int e = 0; e < itf.getEndpointCount(); e++) {
                UsbEndpoint ep = itf.getEndpoint(e);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_IN
                        && connection.claimInterface(itf, true)) {
                    dataInterface = itf;
                    inEndpoint = ep;
                    request = new UsbRequest();
                    return request.initialize(connection, ep);
                }
            }
        }
        return false;
    }

    /** Reads on its own thread until close(), handing each character read to the callback. */
    public void read(UsbSerialInterface.UsbReadCallback callback) {
        if (request == null || reading) return;
        reading = true;
        Thread t = new Thread(() -> {
            while (reading) {
                byte[] first = readBytes(1);
                if (first == null) break;
                int lead = first[0] & 0xFF;
                // From 0xF0 up, three more bytes are read; from 0xE0, two; from 0xC0, one. Below
                // that, a continuation byte included, none are read.
                int more = lead >= 0xF0 ? 3 : lead >= 0xE0 ? 2 : lead >= 0xC0 ? 1 : 0;
                byte[] rest = more == 0 ? new byte[0] : readBytes(more);
                if (rest == null) break;
                byte[] data = new byte[1 + rest.length];
                data[0] = first[0];
                System.arraycopy(rest, 0, data, 1, rest.length);
                callback.onReceivedData(data);
            }
            reading = false;
        }, "UsbSerialDevice-read");
        t.setDaemon(true);
        t.start();
    }

    private byte[] readBytes(int n) {
        ByteBuffer buffer = ByteBuffer.allocate(n);
        if (!request.queue(buffer) || connection.requestWait() != request) return null;
        return buffer.array();
    }

    public void setBaudRate(int baudRate) { this.baudRate = baudRate; }
    public void setDataBits(int dataBits) { this.dataBits = dataBits; }
    public void setStopBits(int stopBits) { this.stopBits = stopBits; }
    public void setParity(int parity) { this.parity = parity; }
    public void setFlowControl(int flowControl) { this.flowControl = flowControl; }

    public void close() {
        reading = false;
        if (request != null) request.close();
        request = null;
        if (dataInterface != null) connection.releaseInterface(dataInterface);
        dataInterface = null;
        inEndpoint = null;
    }
}
