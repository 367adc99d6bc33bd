/*
 * Reads and writes values in one private SharedPreferences file. Most accessors append whatever
 * KLApplication.getInstance().getFUID() returns at call time to the key, so one logical key keeps
 * a separate value per suffix; the NoUid, Fuid and BL methods use the key unchanged. Every method
 * first calls getInstance(), which opens the file on first use and caches it, and every write
 * builds a fresh editor and commits synchronously.
 */
package com.android.SYEvlaTix.Core.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.SYEvlaTix.KLApplication;

import java.util.Set;

/**
 * Shared preferences helper; most keys are suffixed with the current user id
 */
public class SharedPreferencesUtil {
    // Preferences name
    private static String CONFIG_PREFERENCE_NAME = "EvlaTix_Preference";
    /**
     * Opened once by getInstance() and shared by all static methods.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Replaced on each write, so it only ever holds the latest edit.
     */
    private static SharedPreferences.Editor editor;

    public static SharedPreferencesUtil getInstance() {
        if (mSharedPreferences == null) {
            mSharedPreferences = KLApplication.getInstance().getSharedPreferences(CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        // Returns a new, stateless wrapper on each call; the static methods call this only for the
        // side effect of opening the preferences.
        return new SharedPreferencesUtil();
    }

    /**
     * Whether the key exists
     */
    public static boolean contains(String key) {
        // Without this, the first call in the process would dereference a null mSharedPreferences.
        getInstance();
        // For key "score" and a suffix of "42" this checks "score42", so a value written by a
        // NoUid setter under "score" is not found. A null suffix concatenates as "scorenull".
        return mSharedPreferences.contains(key + KLApplication.getInstance().getFUID());
    }

    /**
     * Reading integer
     */
    public static int getIntValueByKey(String key, int defValue) {
        getInstance();
        // getInt throws ClassCastException if the value stored under the suffixed key is not an
        // int.
        return mSharedPreferences.getInt(key + KLApplication.getInstance().getFUID(),
                defValue);
    }
    /**
     * Reading integer
     */
    public static int getIntValueByKeyNoUid(String key, int defValue) {
        getInstance();
        return mSharedPreferences.getInt(key,
                defValue);
    }


    /**
     * Reading string data
     */
    public static String getStringValueByKey(String key, String defValue) {
        getInstance();
        return mSharedPreferences.getString(key + KLApplication.getInstance().getFUID(),
                defValue);
    }

    /**
     * Read float data
     */
    public static float getfloatValueByKey(String key, Float defValue) {
        getInstance();
        // defValue is unboxed, so passing null throws NullPointerException even when the key
        // exists.
        return mSharedPreferences.getFloat(key + KLApplication.getInstance().getFUID(), defValue);
    }


    /**
     * Read Boolean data
     */
    public static boolean getBooleanValueByKey(String key, Boolean defValue) {
        getInstance();
        // Same unboxing rule applies here: a null defValue throws NullPointerException.
        return mSharedPreferences.getBoolean(key + KLApplication.getInstance().getFUID(), defValue);
    }


    /**
     * Read Boolean data
     */
    public static boolean getBooleanValueByKeyNoUid(String key, Boolean defValue) {
        getInstance();
        return mSharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Read long data
     */
    public static long getLongValueByKey(String key, long defValue) {
        getInstance();
        return mSharedPreferences.getLong(key + KLApplication.getInstance().getFUID(), defValue);
    }

    /**
     * Set Boolean value
     */
    public static void setBooleanValueByKey(String key, boolean value) {
        getInstance();
        editor = mSharedPreferences.edit();
        // commit writes to disk on the calling thread, and its boolean result is not checked.
        editor.putBoolean(
                key + KLApplication.getInstance().getFUID(),
                value).commit();
    }

    /**
     * Set Boolean value
     */
    public static void setBooleanValueByKeyNoUid(String key, boolean value) {
        getInstance();
        editor = mSharedPreferences.edit();
        // Stored under the bare key, so only the NoUid and BL getters read it back.
        editor.putBoolean(
                key,
                value).commit();
    }

    /**
     * Set string data
     */
    public static void setStringValueByKey(String key, String value) {
        getInstance();
        editor = mSharedPreferences.edit();
        editor.putString(
                key + KLApplication.getInstance().getFUID(),
                value).commit();
    }




    // Integers stored
    public static void setIntValueByKey(String key, int value) {
        getInstance();
        editor = mSharedPreferences.edit();
        editor.putInt(
                key + KLApplication.getInstance().getFUID(),
                value).commit();
    }

    // Stored integer
    public static void setIntValueByKeyNoUid(String key, int value) {
        getInstance();
        editor = mSharedPreferences.edit();
        editor.putInt(
                key,
                value).commit();
    }

    // Storage floating-point
    public static void setFloatValueByKey(String key, Float value) {
        getInstance();
        editor = mSharedPreferences.edit();
        // A null value throws NullPointerException when it is unboxed to float.
        editor.putFloat(
                key + KLApplication.getInstance().getFUID(),
                value).commit();
    }

    // Storage long
    public static void setLongValueByKey(String key, Long value) {
        getInstance();
        editor = mSharedPreferences.edit();
        // A null value throws NullPointerException when it is unboxed to long.
        editor.putLong(
                key + KLApplication.getInstance().getFUID(),
                value).commit();
    }

    public static void setStringSetByKey(String key, Set<String> value) {
        getInstance();
        editor = mSharedPreferences.edit();
        editor.putStringSet(
                key + KLApplication.getInstance().getFUID(),
                value).commit();
    }

    public static void setFuidValueByKey(
            String key,
            String value) {
        getInstance();
        editor = mSharedPreferences.edit();
        // Unlike setStringValueByKey this ignores the suffix, so every suffix shares the value;
        // getFuidValueByKey reads it back.
        editor.putString(key, value).commit();

    }

    public static String getFuidValueByKey(String key, String defValue) {
        getInstance();
        return mSharedPreferences.getString(key, defValue);
    }

    public static void setBLValueByKey(String key, boolean value) {
        getInstance();
        editor = mSharedPreferences.edit();
        // Behaves like setBooleanValueByKeyNoUid, since both write the same bare key.
        editor.putBoolean(key, value).commit();

    }

    public static boolean getBLValueByKey(String key, boolean defValue) {
        getInstance();
        // Same lookup as getBooleanValueByKeyNoUid, but the primitive defValue cannot be null.
        return mSharedPreferences.getBoolean(key, defValue);
    }


}
