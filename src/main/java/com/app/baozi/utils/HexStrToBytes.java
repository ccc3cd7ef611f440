/*
 * Turns hex text into bytes and reads four of them as a little-endian float.
 */
package com.app.baozi.utils;

public class HexStrToBytes {
    public static byte hexToByte(String hex) {
        return (byte)Integer.parseInt(hex, 16);
    }

    public static byte[] hexToByteArray(String inHex) {
        byte[] result;
        String hex;
        // Odd-length input is left-padded with "0": "abc" becomes "0abc", giving {0x0a, 0xbc}.
        if (inHex.length() % 2 == 1) {
            result = new byte[(inHex.length() + 1) / 2];
            hex = "0" + inHex;
        } else {
            result = new byte[inHex.length() / 2];
            hex = inHex;
        }

        int j = 0;

        for(int i = 0; i < hex.length(); ++j) {
            result[j] = hexToByte(hex.substring(i, i + 2));
            i += 2;
        }

        return result;
    }

    public static float byte2float(String hexStr) {
        byte[] bytes = hexToByteArray(hexStr);
        int b0 = bytes[0] & 255;
        int b1 = bytes[1] & 255;
        int b2 = bytes[2] & 255;
        int b3 = bytes[3] & 255;
        // The first byte is least significant: "0000803f" gives bits 0x3f800000, which is 1.0f. At
        // least eight hex digits are required.
        return Float.intBitsToFloat(b3 << 24 | b2 << 16 | b1 << 8 | b0);
    }
}
