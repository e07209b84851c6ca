/*
 * Static helpers that read and write strings, ints and booleans in one private SharedPreferences
 * file, named by PREFERNCE_FILE_NAME. Each write opens an editor, makes one change and calls
 * apply. With apply, a read made right afterwards sees the new value in memory, while the disk
 * write may still be pending. Apply reports no failure to the caller.
 */
package com.taldatec.s23x.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SPUtils {
    private static final String PREFERNCE_FILE_NAME = "s23x";

    /*****************字符串保存方法******************/
    public static void putString(Context context, String key, String value){
        SharedPreferences.Editor sp = context.getSharedPreferences(PREFERNCE_FILE_NAME,Context
                .MODE_PRIVATE).edit();
        // A null or empty string removes the key instead of storing it, so a later getString
        // returns the caller's default.
        if (TextUtils.isEmpty(value)) {
            sp.remove(key);
        } else {
            sp.putString(key,value);
        }
        sp.apply();
    }

    /*****************int值保存方法******************/
    public static void putInt(Context context, String key, int value){
        SharedPreferences.Editor sp = context.getSharedPreferences(PREFERNCE_FILE_NAME,Context
                .MODE_PRIVATE).edit();
        sp.putInt(key,value);
        sp.apply();
    }

    /*****************取字符串方法******************/
    public static String getString(Context context, String key, String defValue){
        SharedPreferences sp = context.getSharedPreferences(PREFERNCE_FILE_NAME,Context
                .MODE_PRIVATE);
        // If the key holds a value of another type, such as an int stored by putInt, this throws
        // ClassCastException.
        return sp.getString(key,defValue);
    }

    /*****************取int值方法******************/
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERNCE_FILE_NAME,Context
                .MODE_PRIVATE);
        return sp.getInt(key,defValue);
    }

    public static void putBoolean(Context context, String key, boolean value){
        SharedPreferences.Editor sp = context.getSharedPreferences(PREFERNCE_FILE_NAME,Context
                .MODE_PRIVATE).edit();
        sp.putBoolean(key,value);
        sp.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERNCE_FILE_NAME,Context
                .MODE_PRIVATE);
        return sp.getBoolean(key,defValue);
    }

    public static void dataClear(Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences(PREFERNCE_FILE_NAME,Context
                .MODE_PRIVATE).edit();
        // Removes every key in this one file; other preference files are untouched.
        sp.clear();
        sp.apply();
    }

}
