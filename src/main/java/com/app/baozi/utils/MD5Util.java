/*
 * Hashes strings to lowercase hex with MD5, SHA-1 or HMAC-MD5 through the JCA, each path ending in
 * bytesToHexString. str.getBytes() uses the platform default charset, so non-ASCII input hashes
 * according to that charset.
 */
package com.app.baozi.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MD5Util {
    public static String MD5Encrypt(String str) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            return bytesToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike MD5Encrypt, this never returns null when MD5 is missing. It falls back to the decimal
     * String.hashCode, which is not hex and has a different length.
     */
    public static String MD5AndHashEncrypt(String str) {
        String newString;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            newString = bytesToHexString(md.digest());
        }
        /**
         * Fail back Hashcode
         */catch (NoSuchAlgorithmException e) {
            newString = String.valueOf(str.hashCode());
        }
        return newString;
    }

    public static String SHA1Encrypt(String str) {
        MessageDigest md;
        try {
            // The standard name "SHA" selects SHA-1, so the result is 40 hex characters.
            md = MessageDigest.getInstance("SHA");
            md.update(str.getBytes());
            return bytesToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String HmacMD5(String str, String secret) {
        try {
            SecretKey secretKey = new SecretKeySpec(secret.getBytes(), "HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            return bytesToHexString(mac.doFinal(str.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Integer.toHexString drops the leading zero, so 0x0a becomes "a" and is padded to
            // "0a", keeping two characters per byte.
            if (hv.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
