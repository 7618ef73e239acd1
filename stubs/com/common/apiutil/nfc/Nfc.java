// Stand-in for com.common.apiutil.nfc.Nfc of the absent Telpo device SDK (the built-in NFC reader): activate() answers
// with the activation response a run feeds the open reader, or times out when no card is there.
package com.common.apiutil.nfc;

import android.content.Context;

import com.common.apiutil.CommonException;
import com.common.apiutil.DeviceNotOpenException;
import com.common.apiutil.TimeoutException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Nfc {
    private static Nfc openReader;
    private final BlockingQueue<byte[]> cards = new LinkedBlockingQueue<>();

    public Nfc(Context context) {
    }

    public void open() throws CommonException {
        synchronized (Nfc.class) {
            openReader = this;
        }
    }

    public void close() throws CommonException {
        synchronized (Nfc.class) {
            if (openReader == this) openReader = null;
        }
    }

    /** Waits up to timeoutMs for a card and returns its activation response. */
    public byte[] activate(int timeoutMs) throws CommonException {
        synchronized (Nfc.class) {
            if (openReader != this) throw new DeviceNotOpenException();
        }
        try {
            byte[] response = cards.poll(timeoutMs, TimeUnit.MILLISECONDS);
            if (response == null) throw new TimeoutException();
            return response;
        } catch (InterruptedException e) {
            throw new TimeoutException();
        }
    }

    /** A run brings a card to the open reader: the activation response the reader gives for it. */
    public static void feed(byte[] activationResponse) {
        synchronized (Nfc.class) {
            if (openReader != null) openReader.cards.add(activationResponse.clone());
        }
    }
}
