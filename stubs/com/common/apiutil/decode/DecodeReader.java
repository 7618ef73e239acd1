// Stand-in for com.common.apiutil.decode.DecodeReader of the absent Telpo device SDK (the built-in scan engine on a
// serial port): the open reader hands each text a run feeds it to its listener, as raw bytes.
package com.common.apiutil.decode;

import android.content.Context;

import com.common.callback.IDecodeReaderListener;

import java.nio.charset.StandardCharsets;

public class DecodeReader {
    private static DecodeReader openReader;
    private IDecodeReaderListener listener;

    public DecodeReader(Context context) {
    }

    /** Opens the scan engine's port; 0 on success. */
    public int open(int baudRate) {
        synchronized (DecodeReader.class) {
            openReader = this;
        }
        return 0;
    }

    public int close() {
        synchronized (DecodeReader.class) {
            if (openReader == this) openReader = null;
        }
        return 0;
    }

    public void setDecodeReaderListener(IDecodeReaderListener listener) {
        this.listener = listener;
    }

    /** A run scans a code: its text reaches the open reader's listener. */
    public static void feed(String scanned) {
        DecodeReader reader;
        synchronized (DecodeReader.class) {
            reader = openReader;
        }
        if (reader != null && reader.listener != null) {
            reader.listener.onRecvData(scanned.getBytes(StandardCharsets.UTF_8));
        }
    }
}
