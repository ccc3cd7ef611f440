package com.app.baozi.tcpip;

/**
 * IPv4 helpers.
 */
public class CommonMethods {

    /**
     * "255.255.255.0" -> 0xFFFFFF00 (big-endian, first part in the high byte).
     */
    public static int ipStringToInt(String ip) {
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("not an IPv4 address: " + ip);
        }
        int value = 0;
        for (String part : parts) {
            int b = Integer.parseInt(part.trim());
            if (b < 0 || b > 255) {
                throw new IllegalArgumentException("not an IPv4 address: " + ip);
            }
            value = (value << 8) | b;
        }
        return value;
    }

    /**
     * Number of set bits, e.g. the prefix length of a netmask (0xFFFFFF00 -> 24).
     */
    public static int findNumberOf1(int n) {
        int count = 0;
        // The loop stops only at 0, so negative input works too: -1 gives 32.
        while (n != 0) {
            // clears the lowest set bit
            n &= n - 1;
            count++;
        }
        return count;
    }
}
