// Stand-in for android.smartcardio.CommandAPDU of the absent card-reader library API (javax.smartcardio shape).
package android.smartcardio;

/** A command APDU (ISO 7816-4), checked on creation against the four short and extended cases. */
public final class CommandAPDU {
    private final byte[] apdu;

    public CommandAPDU(byte[] apdu) {
        this.apdu = apdu.clone();
        int n = apdu.length;
        if (n < 4) throw new IllegalArgumentException("apdu must be at least 4 bytes long");
        if (n == 4 || n == 5) return;                                   // case 1, case 2 short
        int l1 = apdu[4] & 0xFF;
        if (l1 != 0) {
            if (n == 5 + l1 || n == 6 + l1) return;                     // case 3 / 4 short
            throw new IllegalArgumentException("invalid apdu: length=" + n + ", b1=" + l1);
        }
        if (n < 7) throw new IllegalArgumentException("invalid apdu: length=" + n + ", b1=0");
        int l2 = ((apdu[5] & 0xFF) << 8) | (apdu[6] & 0xFF);
        if (n == 7) return;                                             // case 2 extended
        if (l2 != 0 && (n == 7 + l2 || n == 9 + l2)) return;            // case 3 / 4 extended
        throw new IllegalArgumentException("invalid apdu: length=" + n + ", b1=0, b2||b3=" + l2);
    }

    public byte[] getBytes() {
        return apdu.clone();
    }
}
