/*
 * Singleton that posts the device ID and language code to /sdk/init. On the main thread it stores
 * the returned Google client ID and LINE app ID in Constant, then reports. Success goes to
 * sendUnityCallbackInitSuccessInfo and failure to sendUnityCallbackInfo, and both cases also reach
 * the init callback.
 */
package com.weldatra.paysdk.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weldatra.open.IGPSDKInitObsv;
import com.weldatra.open.MCApiFactoryControl;
import com.weldatra.open.ToastUtil;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.http.MCHttp;
import com.weldatra.paysdk.utils.JsonUtil;
import com.weldatra.paysdk.utils.MCLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 初始化：向服务器取 SDK 设置（Google client id、LINE channel id），结果告诉回调和 Unity
 */
public class InitModel {
    private static final String TAG = "InitModel";
    private static final InitModel initModel = new InitModel();

    public static InitModel init() {
        return initModel;
    }

    public void doInit(final Context context, final IGPSDKInitObsv callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", DeviceInfoModel.getInstance().getDeviceID(context));
        params.put("language", String.valueOf(Constant.languageCode));
        // The handler runs on the main looper. It treats what 1 as success with msg.obj as the
        // data JSONObject taken by the last lambda; any other what is a failure with msg.obj as a
        // String.
        MCHttp.post("/sdk/init", params, new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                JSONObject data = (JSONObject) msg.obj;
                // optString gives an empty string for an absent key, so a missing ID is stored as
                // empty, not null.
                Constant.GOOGLE_CLIENT_ID = data.optString("google_client_id");
                Constant.LINEAPPID = data.optString("line_appid");
                // Constant is updated before the callback, so the callback already sees the new
                // IDs.
                callback.onInitFinish(1, "success");
                MCApiFactoryControl.getInstance().sendUnityCallbackInitSuccessInfo(JsonUtil.result(1, "success"));
            } else {
                MCLog.e(TAG, "init fail:" + msg.obj);
                // The same failure text goes unchanged to the callback, to sendUnityCallbackInfo
                // and, when enabled, to the toast.
                callback.onInitFinish(0, (String) msg.obj);
                MCApiFactoryControl.getInstance().sendUnityCallbackInfo(JsonUtil.result(0, (String) msg.obj));
                if (Constant.SDK_SHOW_DIALOG) {
                    ToastUtil.show(context, (String) msg.obj);
                }
            }
            return true;
        }), 1, 0, answer -> answer.getJSONObject("data"));
    }
}
