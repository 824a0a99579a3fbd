/*
 * Runs a LINE login and sends the account to the SDK's server as a login, a bind or an unbind,
 * chosen by the LoginIntention extra. onCreate checks the network and the configured channel ID
 * before opening the LINE login screen with the profile scope. onActivityResult turns a successful
 * result into one of three requests carrying the LINE user ID and access token. The shared handler
 * passes each server answer to LoginModel for a login, or to the bind listener otherwise. It sends
 * the display name as a nickname after a success and closes the activity.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.weldatra.open.BindthreadAccountResultListener;
import com.weldatra.open.MCApiFactoryControl;
import com.weldatra.open.ToastUtil;
import com.weldatra.paysdk.bean.LoginModel;
import com.weldatra.paysdk.common.Constant;
import com.weldatra.paysdk.entity.UserLogin;
import com.weldatra.paysdk.http.process.UpdateNikeNameProcess;
import com.weldatra.paysdk.http.process.UserUnbindProcess;
import com.weldatra.paysdk.http.thirdlogin.ThirdBindProcess;
import com.weldatra.paysdk.http.thirdlogin.ThirdLoginProcess;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.NetUtil;
import com.weldatra.paysdk.utils.TextUtils;

import java.util.Arrays;

/**
 * line登录 Activity
 */

public class MCLineLoginActivity extends MCBaseActivity {
    private String TAG = "MCLineLoginActivity";
    /**
     * Request code for the LINE login screen; onActivityResult ignores results that carry any
     * other code.
     */
    private int REQUEST_CODE = 1001;
    /**
     * Read from the launching intent, and 0 when the extra is missing. It picks the request to
     * send and how the handler reports the answer.
     */
    private int LoginIntention;

    /**
     * Fetched only in bind or unbind mode, so in login mode it stays null and the handler makes no
     * listener calls.
     */
    private BindthreadAccountResultListener resultlistener;

    /**
     * Display name from the LINE profile, kept until a server success sends it as the nickname.
     */
    private String userName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginIntention = getIntent().getIntExtra("LoginIntention",0);

        // With no network the caller gets a failure and the activity closes; the return keeps the
        // LINE screen from opening.
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, String.format(getString(MCHInflaterUtils.getIdByName(this, "string", "XG_Public_Net_Error"))));
            LoginModel.instance().thirdFail(LoginIntention, getStringByName("XG_Public_Net_Error"));
            finish();
            return;
        }

        // With no LINE channel ID, the user sees a toast, the caller gets a failure and the
        // activity closes.
        if (!TextUtils.isEmptyStr(Constant.LINEAPPID)) {
            // Profile is the only scope requested, and the result's profile supplies the user ID
            // and name read in onActivityResult.
            startActivityForResult(LineLoginApi.getLoginIntent(this, Constant.LINEAPPID,
                    new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE)).build()), REQUEST_CODE);
        } else {
            ToastUtil.show(this, String.format(getString(MCHInflaterUtils.getIdByName(this, "string", "XG_Public_Loginfail"))));
            LoginModel.instance().thirdFail(LoginIntention, "LINE channel ID is not set");
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_CODE) {
            MCLog.e("ERROR", "Unsupported Request");
            // Nothing is finished here, so the activity stays open after a result it does not
            // handle.
            return;
        }
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        switch (result.getResponseCode()) {
            case SUCCESS:
                // Both start empty, so a result with no credential or no profile still posts its
                // request, with an empty token or user ID.
                String userID = "";
                String accessToken = "";
                // Login successful
                LineCredential lineCredential = result.getLineCredential();
                if (null != lineCredential) {
                    accessToken = lineCredential.getAccessToken().getTokenString();
                }

                LineProfile lineProfile = result.getLineProfile();
                if (null != lineProfile) {
                    userID = lineProfile.getUserId();
                    // With no profile, userName keeps its empty starting value, and that empty
                    // name is later sent as the nickname.
                    userName = lineProfile.getDisplayName();
                }
                MCLog.e("sdk", "Line登录成功~，userID:" + userID);

                // 0: login, 1: bind, 2: unbind
                switch (LoginIntention) {
                    case 0:
                        ThirdLoginProcess process = new ThirdLoginProcess();
                        process.isBindAccount = false;
                        // Type code 8 is the value this class sends for LINE in all three
                        // requests.
                        process.thirdLoginType = 8;
                        process.userID = userID;
                        process.token = accessToken;
                        process.post(handler);
                        break;
                    case 1:
                        resultlistener = MCApiFactoryControl.getInstance().getBindthreadAccountResultListener();

                        ThirdBindProcess bind = new ThirdBindProcess();
                        bind.thirdLoginType = 8;
                        bind.userID = userID;
                        bind.token = accessToken;
                        bind.post(handler);
                        break;
                    case 2:
                        resultlistener = MCApiFactoryControl.getInstance().getBindthreadAccountResultListener();

                        UserUnbindProcess unbind = new UserUnbindProcess();
                        unbind.thirdLoginType = 8;
                        unbind.userID = userID;
                        unbind.token = accessToken;
                        unbind.post(handler);
                        break;
                }
                break;
            // Cancel and every other non-success code fail the login, or the bind or unbind that
            // LoginIntention asked for.
            case CANCEL:
                // Login canceled by user
                MCLog.e("ERROR", "LINE Login Canceled by user.");
                LoginModel.instance().thirdFail(LoginIntention, "LINE Login Canceled by user.");
                finish();
                break;
            default:
                // Login failed
                MCLog.e("ERROR", "Login FAILED!");
                // The error data is logged and also appended to the failure message passed to the
                // caller.
                MCLog.e("ERROR", result.getErrorData().toString());
                LoginModel.instance().thirdFail(LoginIntention, "Login FAILED!" + result.getErrorData().toString());
                finish();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 258:
                case 260:
                    MCLog.i(TAG, "line login success");

                    // Login mode gives LoginModel the server's UserLogin and its message; bind or
                    // unbind mode tells the listener, if set, with code 1.
                    if (LoginIntention == 0) {
                        LoginModel.instance().loginSuccess((UserLogin) msg.obj, ((UserLogin) msg.obj).getMsg());
                    } else if (null != resultlistener) {
                        resultlistener.BindResult(1, "Line 绑定成功");
                    }

                    // Sent after any success, with a reply that comes back to this same handler.
                    UpdateNikeNameProcess updateName = new UpdateNikeNameProcess();
                    updateName.setNikeName(userName);
                    updateName.setCode("nickname");
                    updateName.post(handler);
                    break;
                case 259:
                case 261:
                    MCLog.i(TAG, "line login fail");
                    // The failure text is msg.obj. It is turned into a string for LoginModel, or
                    // cast to String for the listener with code -1.
                    if (LoginIntention == 0) {
                        LoginModel.instance().loginFail(msg.obj.toString());
                    } else if (null != resultlistener) {
                        resultlistener.BindResult(-1, (String) msg.obj);
                    }

                    break;
                case 7:
                    LoginModel.instance().loginInfoLog(msg.obj.toString());
                    break;
                // Unbind results go only to the listener, as 2 on success or -2 with the server's
                // text.
                case 131:
                    if (null != resultlistener) {
                        resultlistener.BindResult(2, "Line 解绑成功");
                    }
                    break;
                case 132:
                    if (null != resultlistener) {
                        resultlistener.BindResult(-2, (String) msg.obj);
                    }
                    break;
            }
            // Runs for every message, even one with no matching case, so the first message
            // received closes the activity.
            MCLineLoginActivity.this.finish();
        }
    };
}
