/*
 * Declares a hardware device API whose constructor and every method only throw
 * RuntimeException("Stub!"), so code can compile against these signatures but cannot run any of
 * them from this class as shown. Nothing is shared between the methods and no call order is
 * enforced.
 */
package android.hardware;

import android.content.Context;

public class HidDevice {

    /**
     * Throws before any field could be set, so no instance of this class can ever be constructed,
     * and none of the instance methods below can be reached through it.
     */
    public HidDevice(Context context) {
        throw new RuntimeException("Stub!");
    }

    public void HIDMode(int mide) {
        throw new RuntimeException("Stub!");
    }

    public void openPower() {
        throw new RuntimeException("Stub!");
    }

    public void stopPower() {
        throw new RuntimeException("Stub!");
    }

    public boolean isConnect() {
        throw new RuntimeException("Stub!");
    }

    public void DataModel(int model) {
        throw new RuntimeException("Stub!");
    }

    public void LedSignOn() {
        throw new RuntimeException("Stub!");
    }

    public void LedSignOff() {
        throw new RuntimeException("Stub!");
    }

    public void setprefixText(String prefix) {
        throw new RuntimeException("Stub!");
    }

    public void setsuffixText(String sufixText) {
        throw new RuntimeException("Stub!");
    }

    public void login(boolean enabled) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Like the other int-returning methods, it never produces a value here because the throw comes
     * first.
     */
    public int setContentformat(int mode) {
        throw new RuntimeException("Stub!");
    }

    public int getContentformat() {
        throw new RuntimeException("Stub!");
    }

    public int setSerialNum(String mode) {
        throw new RuntimeException("Stub!");
    }

    public int getSerialNum() {
        throw new RuntimeException("Stub!");
    }

    public int getSnr() {
        throw new RuntimeException("Stub!");
    }

    public int findiClass() {
        throw new RuntimeException("Stub!");
    }

    public int getContentiClass() {
        throw new RuntimeException("Stub!");
    }
}
