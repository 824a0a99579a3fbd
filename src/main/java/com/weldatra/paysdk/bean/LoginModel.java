/*
 * Singleton behind every login path. Default and visitor logins post to /user/login, and the reply
 * lands in loginHandler. Google and LINE logins and binds instead start their own activity,
 * carrying an int LoginIntention extra. loginSuccess, loginFail and thirdFail are public so
 * results from those screens can be reported here. thirdLoginType fills the Constant platform
 * flags that the chooser and share screens read. reStartLogin is shared state that both result
 * paths copy into their report as isReLogin.
 */
package com.weldatra.paysdk.bean;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.weldatra.open.BindthreadAccountResultListener;
import com.weldatra.open.GetBindListCallback;
import com.weldatra.open.MCApiFactoryControl;
import com.weldatra.open.ToastUtil;
import com.weldatra.paysdk.activity.MCGoogleLoginActivity;
import com.weldatra.paysdk.activity.MCLineLoginActivity;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.entity.UserLogin;
import com.weldatra.paysdk.http.MCHttp;
import com.weldatra.paysdk.utils.JsonUtil;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.MCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录：默认（本机账号或游客）、第三方（Google 16、LINE 8）、绑定，结果告诉 IGPUserObsv 和 Unity
 */
public class LoginModel {
    private static final String TAG = "LoginModel";
    private static final LoginModel loginModel = new LoginModel();
    // true：重启或退出登录后的再次登录，登录结果里带上 isReLogin
    public static boolean reStartLogin = false;

    /**
     * Main-looper handler for login replies. what 258 carries a UserLogin; any other what,
     * including the 259 failure code, carries a String error.
     */
    private final Handler loginHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 258) {
            // The UserLogin's own message is passed on as the success text.
            loginSuccess((UserLogin) msg.obj, ((UserLogin) msg.obj).getMsg());
        } else {
            loginFail((String) msg.obj);
        }
        return true;
    });

    public static LoginModel instance() {
        return loginModel;
    }

    /**
     * @param isVisitor false：先用本机保存的账号登录，没有时以本机的游客账号登录；true：游客登录
     */
    public void login(boolean isVisitor) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", DeviceInfoModel.getInstance().getDeviceID(MCApiFactoryControl.getInstance().getContext()));
        if (!isVisitor) {
            // Only a non-visitor login sends the saved token, so a visitor request carries just
            // the device ID.
            params.put("token", PersonalCenterModel.getInstance().getToken());
        }
        // UserLogin::new builds the user from the answer, and 258 and 259 are the what codes
        // loginHandler tells apart.
        MCHttp.post("/user/login", params, loginHandler, 258, 259, UserLogin::new);
    }

    // 服务器开放的第三方平台
    public void thirdLoginType() {
        MCHttp.post("/sdk/platforms", new HashMap<>(), new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                JSONObject data = (JSONObject) msg.obj;
                // Each flag is true only for the value 1; a missing key reads as 0 and turns the
                // platform off.
                Constant.haveFacebook = data.optInt("facebook") == 1;
                Constant.haveTwitter = data.optInt("twitter") == 1;
                Constant.haveLine = data.optInt("line") == 1;
                Constant.haveGoogle = data.optInt("google") == 1;
                // Set last and only on success, so after a failed fetch the share screen keeps
                // every button visible.
                Constant.HaveRequested = true;
            } else {
                MCLog.e(TAG, "thirdLoginType fail:" + msg.obj);
            }
            return true;
        }), 1, 0, answer -> answer.getJSONObject("data"));
    }

    // 重启或退出登录后，经登录选择界面再次登录
    public void reLogin() {
        Activity activity = MCApiFactoryControl.getInstance().getContext();
        // The Activity comes from MCApiFactoryControl and is used to launch the chooser.
        activity.startActivity(new Intent(activity, TransparencyActivity.class));
    }

    public void loginThird(Activity activity, String type) {
        // startThird refuses any type other than google or line, and that refusal is reported as a
        // login failure.
        if (!startThird(activity, type, 0)) {
            loginFail("unsupported login type:" + type);
        }
    }

    public void bindThird(Activity activity, String type) {
        if (!startThird(activity, type, 1)) {
            // Intention 1 makes thirdFail report -1 to the bind listener.
            thirdFail(1, "unsupported bind type:" + type);
        }
    }

    // 第三方界面失败：登录（0）告诉 IGPUserObsv，绑定（1 → -1）和解绑（2 → -2）告诉 BindthreadAccountResultListener
    public void thirdFail(int loginIntention, String msg) {
        if (loginIntention == 0) {
            loginFail(msg);
            return;
        }
        BindthreadAccountResultListener listener = MCApiFactoryControl.getInstance().getBindthreadAccountResultListener();
        if (listener != null) {
            // Any intention other than 1 maps to -2, e.g. 2 for unbind.
            listener.BindResult(loginIntention == 1 ? -1 : -2, msg);
        }
    }

    // type: "google" 或 "line"；loginIntention: 0 登录, 1 绑定
    private boolean startThird(Activity activity, String type, int loginIntention) {
        // Matching ignores case, so "Google" and "GOOGLE" both open the Google activity.
        Class<?> cls = "google".equalsIgnoreCase(type) ? MCGoogleLoginActivity.class
                : "line".equalsIgnoreCase(type) ? MCLineLoginActivity.class : null;
        if (cls == null) {
            return false;
        }
        // The intention travels as the LoginIntention int extra: 0 for login, 1 for bind.
        activity.startActivity(new Intent(activity, cls).putExtra("LoginIntention", loginIntention));
        return true;
    }

    public void getBindList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PersonalCenterModel.getInstance().getToken());
        MCHttp.post("/user/bind_list", params, new Handler(Looper.getMainLooper(), msg -> {
            GetBindListCallback callback = MCApiFactoryControl.getInstance().getBindListCallback();
            if (msg.what == 1) {
                // On success msg.obj is the list built by the parser below. On failure an empty
                // list is passed, so the callback gets a list in both cases.
                callback.callback(1, (List<Integer>) msg.obj, "success");
            } else {
                callback.callback(-1, new ArrayList<>(), (String) msg.obj);
            }
            return true;
        }), 1, -1, answer -> {
            // Reads data.types as an int array, e.g. [16, 8] becomes a list of 16 and 8.
            JSONArray types = answer.getJSONObject("data").getJSONArray("types");
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < types.length(); i++) {
                list.add(types.getInt(i));
            }
            return list;
        });
    }

    public void loginSuccess(UserLogin user, String msg) {
        // Saving first means the observers already find the new user and token in
        // PersonalCenterModel.
        PersonalCenterModel.getInstance().saveUser(user);
        MCApiFactoryControl control = MCApiFactoryControl.getInstance();
        control.getUserObsv().onFinish(1, msg, user);
        // isReLogin carries reStartLogin, so the receiver can tell a re-login from a first login.
        control.sendUnityCallbackLoginSuccessInfo(JsonUtil.result(1, msg, "userId", user.getUserId(),
                "account", user.getAccount(), "token", user.getToken(), "isReLogin", reStartLogin));
    }

    public void loginFail(String msg) {
        MCApiFactoryControl control = MCApiFactoryControl.getInstance();
        control.getUserObsv().onFinish(-1, msg, null);
        control.sendUnityCallbackInfo(JsonUtil.result(-1, msg, "isReLogin", reStartLogin));
        // The getContext check guards only the toast; the observer and bridge calls above always
        // run.
        if (Constant.SDK_SHOW_DIALOG && control.getContext() != null) {
            Activity context = control.getContext();
            ToastUtil.show(context, context.getString(MCHInflaterUtils.getIdByName(context, "string", "XG_Public_Loginfail")) + ":" + msg);
        }
    }

    public void loginInfoLog(String msg) {
        MCLog.i(TAG, msg);
        // Sent with code 7, apart from the 1 and -1 used for login results.
        MCApiFactoryControl.getInstance().sendUnityCallbackInfo(JsonUtil.result(7, msg));
    }
}
