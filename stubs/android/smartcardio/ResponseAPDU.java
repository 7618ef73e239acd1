// Stand-in for android.smartcardio.ResponseAPDU of the absent card-reader library API (javax.smartcardio shape).
package android.smartcardio;

/** A response APDU: optional data followed by the two status bytes SW1 SW2. */
public final class ResponseAPDU {
    private final byte[] apdu;

    public ResponseAPDU(byte[] apdu) {
        if (apdu.length < 2) throw new IllegalArgumentException("apdu must be at least 2 bytes long");
        this.apdu = apdu.clone();
    }

    public byte[] getBytes() {
        return apdu.clone();
    }
}
