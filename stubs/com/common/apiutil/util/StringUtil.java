// Stand-in for com.common.apiutil.util.StringUtil of the absent Telpo device SDK.
package com.common.apiutil.util;

public class StringUtil {
    /** Two upper-case hex digits per byte. */
    public static String toHexString(byte[] data) {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) hex.append(String.format("%02X", b & 0xFF));
        return hex.toString();
    }
}
