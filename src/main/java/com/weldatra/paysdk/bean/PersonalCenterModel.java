/*
 * Stores the logged-in account's user id, account name and token in the app's private "mc_user"
 * preferences, where request code reads the token when building parameters. Reads go through the
 * Activity held by MCApiFactoryControl and fall back to empty strings. saveUser writes the fields
 * of a parsed UserLogin. Logout wipes the file and reports code 1 to the optional callback and to
 * Unity, and reStartConfirm puts a confirmation dialog in front of that logout and a fresh login.
 */
package com.weldatra.paysdk.bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.weldatra.open.LogoutCallback;
import com.weldatra.open.MCApiFactoryControl;
import com.weldatra.paysdk.entity.UserLogin;
import com.weldatra.paysdk.utils.JsonUtil;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

/**
 * 本机保存的登录账号（SharedPreferences "mc_user"）
 */
public class PersonalCenterModel {
    /**
     * Created eagerly when the class loads, so getInstance never returns null; it has no fields,
     * so every value lives in the preferences file.
     */
    private static final PersonalCenterModel personalCenterModel = new PersonalCenterModel();

    public static PersonalCenterModel getInstance() {
        return personalCenterModel;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("mc_user", Context.MODE_PRIVATE);
    }

    // 用 init、login 等保存的 Activity 读取，没有时为空
    private String get(String key) {
        Activity context = MCApiFactoryControl.getInstance().getContext();
        // An unset Activity and a missing key both give "", so callers see the same result for a
        // logged-out user and for no context.
        return context == null ? "" : preferences(context).getString(key, "");
    }

    public String getUserId() {
        return get("user_id");
    }

    public String getAccount() {
        return get("account");
    }

    public String getToken() {
        return get("token");
    }

    public void saveUser(UserLogin user) {
        // Needs the control's Activity to be set, because unlike the getters there is no empty
        // fallback; apply writes to disk in the background, but reads in this process see the new
        // values at once.
        preferences(MCApiFactoryControl.getInstance().getContext()).edit()
                .putString("user_id", user.getUserId())
                .putString("account", user.getAccount())
                .putString("token", user.getToken())
                .apply();
    }

    public void clearUserLoginInfo(Activity activity, LogoutCallback callback) {
        // clear removes every key in the file, not only the three that saveUser writes;
        // preferences are looked up by name across the app, so the getters see the file empty even
        // though they read through another Activity.
        preferences(activity).edit().clear().apply();
        if (callback != null) {
            callback.logoutResult(1);
        }
        MCApiFactoryControl.getInstance().sendUnityCallbackInfo(JsonUtil.result(1, "logout"));
    }

    // 确认后退出登录，再经登录选择界面重新登录
    public void reStartConfirm(final Activity activity, final LogoutCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(MCHInflaterUtils.getIdByName(activity, "string", "XG_Restart_Confirm"))
                .setPositiveButton(MCHInflaterUtils.getIdByName(activity, "string", "XG_Public_Confirm"), (dialog, which) -> {
                    // Clears before reLogin runs, so getToken already returns "" by then.
                    clearUserLoginInfo(activity, callback);
                    MCApiFactoryControl control = MCApiFactoryControl.getInstance();
                    control.reLogin(activity, control.getUserObsv());
                })
                .setNegativeButton(MCHInflaterUtils.getIdByName(activity, "string", "XG_Public_Cancel"), null)
                .show();
    }
}
