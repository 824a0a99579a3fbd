/*
 * Stand-in for the Adjust SDK (served by no registry here): it keeps the configuration and whether the
 * app is in the foreground. Nothing is sent.
 */
package com.adjust.sdk;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
