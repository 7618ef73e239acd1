// Stand-in for the JZ V9100 ROM's android.hardware.HidDevice (the built-in HID card reader), in place of the tree's
// compile-only copy that throws: once powered, the reader is connected, and each read it is asked for (DataModel)
// sends the next card a run fed it as the ROM does, in broadcast ACTION_BAR_HID, extra EXTRA_HID_DATA.
package android.hardware;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayDeque;

public class HidDevice {
    private static final ArrayDeque<String> cards = new ArrayDeque<>();
    private final Context context;
    private boolean powered;

    public HidDevice(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The reader's mode (0: reading cards, the one the app uses); nothing here depends on it. */
    public void HIDMode(int mode) {
    }

    public void openPower() {
        powered = true;
    }

    public void stopPower() {
        powered = false;
    }

    public boolean isConnect() {
        return powered;
    }

    /** Reads a card: the next one fed, if any, goes out as the ROM's broadcast. */
    public void DataModel(int model) {
        String data;
        synchronized (cards) {
            data = powered ? cards.poll() : null;
        }
        if (data != null) context.sendBroadcast(new Intent("ACTION_BAR_HID").putExtra("EXTRA_HID_DATA", data));
    }

    /** The content class of the last read (0: none). */
    public int getContentiClass() {
        return 0;
    }

    /** A run holds a card (or a status code such as "&A01") to the reader. */
    public static void feed(String data) {
        synchronized (cards) {
            cards.add(data);
        }
    }
}
