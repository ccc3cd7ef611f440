package com.app.baozi.utils;

public class StringUtils {
    /**
     * True for null or "" (whitespace counts as text).
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
