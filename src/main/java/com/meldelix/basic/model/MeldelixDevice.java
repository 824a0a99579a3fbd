/*
 * Reads facts about the device through the Context given at construction. It provides the Android
 * ID from secure settings, a JSON string of build fields, and whether the active network is
 * connected. Each call queries the system again, and nothing is cached between calls.
 */
package com.meldelix.basic.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class MeldelixDevice {

    private final Context context;

    public MeldelixDevice(Context context) {
        this.context = context;
    }

    // 设备ID
    public String getDeviceID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // 设备信息
    public String getDeviceDetail() {
        JSONObject detail = new JSONObject();
        try {
            // Keys are fixed strings. sdkInt is stored as a number and the other four fields as
            // strings.
            detail.put("brand", Build.BRAND);
            detail.put("manufacturer", Build.MANUFACTURER);
            detail.put("model", Build.MODEL);
            detail.put("osVersion", Build.VERSION.RELEASE);
            detail.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            // If a put fails, the error is printed and the keys added before it are still
            // returned.
            e.printStackTrace();
        }
        return detail.toString();
    }

    // 网络是否连接
    public boolean getNetworkStatus() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both end in false rather than
        // an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
