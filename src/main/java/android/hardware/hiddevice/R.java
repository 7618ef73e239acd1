package android.hardware.hiddevice;

public final class R {
    private R()
    {
    }
}
