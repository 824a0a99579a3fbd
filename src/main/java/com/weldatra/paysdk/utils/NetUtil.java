/*
 * Builds a new MeldelixDevice on each call and returns its network status.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

import com.meldelix.basic.model.MeldelixDevice;

public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return new MeldelixDevice(context).getNetworkStatus();
    }
}
