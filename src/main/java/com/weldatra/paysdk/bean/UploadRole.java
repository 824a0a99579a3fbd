/*
 * Reports the game role (server, role, VIP and level) for the logged-in account to /role/upload.
 * The six fields are fixed at construction, and upload adds the current token before it posts. The
 * result comes back as code 1 with the server msg, or -1 with the failure text, and goes to the
 * optional callback and then to Unity.
 */
package com.weldatra.paysdk.bean;

import android.os.Handler;
import android.os.Looper;

import com.weldatra.open.MCApiFactoryControl;
import com.weldatra.open.UploadRoleCallBack;
import com.weldatra.paysdk.http.MCHttp;
import com.weldatra.paysdk.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传当前账号的角色信息，结果告诉回调（可为 null）和 Unity
 */
public class UploadRole {
    private final Map<String, String> params = new HashMap<>();
    private final UploadRoleCallBack callback;

    public UploadRole(String serverId, String serverName, String roleId, String roleName, String roleVIP, String roleLevel, UploadRoleCallBack callback) {
        params.put("server_id", serverId);
        params.put("server_name", serverName);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("role_vip", roleVIP);
        params.put("role_level", roleLevel);
        this.callback = callback;
    }

    public void upload() {
        // The token is read at upload time rather than at construction, and put overwrites it, so
        // a repeated upload uses the latest login.
        params.put("token", PersonalCenterModel.getInstance().getToken());
        // The main-looper handler runs the callback and the Unity call on the UI thread; returning
        // true marks the message as handled.
        MCHttp.post("/role/upload", params, new Handler(Looper.getMainLooper(), msg -> {
            int code = msg.what;
            if (callback != null) {
                callback.onUploadComplete(code, (String) msg.obj);
            }
            MCApiFactoryControl.getInstance().sendUnityCallbackInfo(JsonUtil.result(code, (String) msg.obj));
            return true;
        }), 1, -1, null);
    }
}
