/*
 * Stateless singleton gathering device facts for requests: carrier name, connection type, model,
 * OS string and full-display resolution. The device ID and detail are read through a new
 * MeldelixDevice on each call. Methods that need a system service take the Context or Activity as
 * a parameter instead of holding one.
 */
package com.weldatra.paysdk.bean;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.meldelix.basic.model.MeldelixDevice;

/**
 * 设备信息；设备 ID 和设备详情由基础 SDK 的 MeldelixDevice 提供
 */
public class DeviceInfoModel {
    private static final DeviceInfoModel deviceInfoModel = new DeviceInfoModel();

    public static DeviceInfoModel getInstance() {
        return deviceInfoModel;
    }

    // 网络运营商名称，没有 SIM 卡时为空
    public String getNetOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager also gives an empty string.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    // WIFI、MOBILE 或 NONE
    public String getNetMode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type that is not WiFi, such as ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    // 宽x高（像素）
    public String getResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bars, so a 1080x2400 panel reports 1080x2400 even
        // when the app window is smaller. Width comes first in the current orientation.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public String getDeviceID(Context context) {
        return new MeldelixDevice(context).getDeviceID();
    }

    public String getDeviceDetail(Context context) {
        return new MeldelixDevice(context).getDeviceDetail();
    }
}
