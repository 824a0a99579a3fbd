/*
 * Static helpers that write error, debug and info messages to the Android log, all under one
 * shared tag.
 */
package com.meldelix.basic.core;

import android.util.Log;

public class BasicSDKLog {

    private static final String TAG = "BasicSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
