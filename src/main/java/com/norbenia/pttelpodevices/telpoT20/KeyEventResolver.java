/*
 * Holds the scan listener passed at construction as its only state; onDestroy clears that
 * reference so the owner is no longer held.
 */
package com.norbenia.pttelpodevices.telpoT20;

/**
 * Resolves a hardware scanner's key input into scanned text for its listener. Its owner drops it
 * with onDestroy, after which nothing more is delivered.
 */
public class KeyEventResolver {

    /** Java interface, so listeners may take the barcode as String or String?. */
    public interface OnScanSuccessListener {
        void onScanSuccess(String barcode);
    }

    /**
     * Null after onDestroy, so any code that reaches the listener must check it first.
     */
    private OnScanSuccessListener mListener;

    public KeyEventResolver(OnScanSuccessListener listener) {
        mListener = listener;
    }

    public void onDestroy() {
        mListener = null;
    }
}
