package com.app.baozi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.app.baozi.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences wrapper over one prefs file. Objects are kept as Base64 text of their Java
 * serialization, so they must be Serializable (all nested types too).
 */
public class PreferenceUtil {
    private static final String PREFS_NAME = "baozi_prefs";

    /**
     * Looked up on every call, so BaseApplication must hold its context before any read or write.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Stored object, or def when absent or no longer readable (e.g. its class changed).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, T def) {
        // A null default tells an absent key apart from a stored one.
        String text = prefs().getString(key, null);
        if (text == null) {
            return def;
        }
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                // Unchecked: a stored object of another type passes here and fails later at the
                // caller.
                return (T) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unreadable data stays stored, so every later read fails again and returns def.
            return def;
        }
    }

    /**
     * Stores a Serializable object; null removes the key. A value that cannot be serialized is
     * not stored and the old one is kept.
     */
    public static void putObject(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closed before toByteArray so buffered bytes are flushed into the array.
            out.close();
            // Base64.DEFAULT adds line breaks; getObject decodes with DEFAULT, which reads them
            // back.
            prefs().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
