// Stand-in for Huawei AGConnect core: config.a.c, the R8-named hex encoder.
package com.huawei.agconnect.config.a;

public final class c {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** Lower-case hex, two digits per byte. */
    public static String a(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            sb.append(DIGITS[(value >> 4) & 0xf]).append(DIGITS[value & 0xf]);
        }
        return sb.toString();
    }
}
