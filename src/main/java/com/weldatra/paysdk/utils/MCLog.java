/*
 * isDebug is a public static switch checked on every call, so logging can be turned on at runtime.
 */
package com.weldatra.paysdk.utils;

import android.util.Log;

/**
 * 日志，isDebug 为 true 时才打印
 */
public class MCLog {
    public static boolean isDebug = false;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
