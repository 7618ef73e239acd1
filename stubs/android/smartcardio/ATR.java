// Stand-in for android.smartcardio.ATR of the absent card-reader library API (javax.smartcardio shape).
package android.smartcardio;

import java.util.Arrays;

/** An answer-to-reset (ISO 7816-3): T0 and each TDi announce the interface bytes; the K historical bytes follow them. */
public final class ATR {
    private final byte[] atr;
    private final int historicalStart;
    private final int historicalLength;

    public ATR(byte[] atr) {
        this.atr = atr.clone();
        int start = -1, count = 0;
        if (atr.length >= 2 && (atr[0] == 0x3B || atr[0] == 0x3F)) {
            count = atr[1] & 0x0F;
            int y = atr[1] & 0xF0, i = 2;
            while (y != 0 && i <= atr.length) {
                int td = (y & 0x80) != 0 && i + Integer.bitCount(y) - 1 < atr.length
                        ? atr[i + Integer.bitCount(y) - 1] & 0xFF : 0;
                i += Integer.bitCount(y);
                y = td & 0xF0;
            }
            if (i + count <= atr.length) start = i;
        }
        historicalStart = start;
        historicalLength = start < 0 ? 0 : count;
    }

    public byte[] getBytes() {
        return atr.clone();
    }

    public byte[] getHistoricalBytes() {
        return historicalStart < 0 ? new byte[0] : Arrays.copyOfRange(atr, historicalStart, historicalStart + historicalLength);
    }
}
