/*
 * Wraps one SharedPreferences in a static instance that init replaces. getInstance returns null
 * until init runs, and a later init points every caller at the new file. Getters without a default
 * give null for strings and 0 for ints. Every put and remove commits synchronously, so the value
 * is on disk when the call returns, at the cost of a disk write on the calling thread.
 */
package com.book.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The app's one preferences file, opened by ReaderApplication.onCreate through init.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil sInstance;

    private final SharedPreferences prefs;

    private SharedPreferencesUtil(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static void init(Context context, String prefsName, int mode) {
        sInstance = new SharedPreferencesUtil(context.getSharedPreferences(prefsName, mode));
    }

    public static SharedPreferencesUtil getInstance() {
        return sInstance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException
     * instead of returning the default.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
