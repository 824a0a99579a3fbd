/*
 * Runs a Google sign-in and sends the account to the SDK's server as a login, a bind or an unbind,
 * chosen by the LoginIntention extra. onCreate checks the network, builds the sign-in client and
 * opens the Google sign-in screen. onActivityResult reads the account and posts one of three
 * requests with the account ID and ID token. The shared handler passes each server answer to
 * LoginModel for a login, or to the bind listener otherwise, and then closes the activity.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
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

/**
 * Google登录 Activity
 */

public class MCGoogleLoginActivity extends MCBaseActivity {
    private static final String TAG = "MCGoogleLoginActivity";
    /**
     * Request code sent with the sign-in intent; onActivityResult acts only on a result that
     * carries this same value.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Read once from the launching intent, and 0 when the extra is missing. It picks both the
     * request that is posted and how the handler reports the answer.
     */
    private int LoginIntention;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Set only in bind or unbind mode, so in login mode the handler skips every listener call.
     */
    private BindthreadAccountResultListener resultlistener;

    /**
     * Holds the Google display name from onActivityResult until a server success sends it as the
     * nickname.
     */
    private String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginIntention = getIntent().getIntExtra("LoginIntention",0);

        // With no network the caller is told of the failure and the activity closes; the return
        // keeps any sign-in client from being built.
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, String.format(getString(MCHInflaterUtils.getIdByName(this, "string", "XG_Public_Net_Error"))));
            LoginModel.instance().thirdFail(LoginIntention, getStringByName("XG_Public_Net_Error"));
            finish();
            return;
        }

        // An ID token is requested only when a client ID is configured. With none,
        // account.getIdToken() later returns null, and that null is sent as the token.
        if (!TextUtils.isEmptyStr(Constant.GOOGLE_CLIENT_ID)) {
            mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .requestIdToken(Constant.GOOGLE_CLIENT_ID)
                    .requestProfile()
                    .build());
        }else {
            mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .requestProfile()
                    .build());
        }

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The answer comes back through onActivityResult with RC_SIGN_IN as its request code.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Throws ApiException for any failure to get the account. The catch then fails the
                // login, or the bind or unbind that LoginIntention asked for.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String userID = account.getId();
                String accessToken = account.getIdToken();
                userName = account.getDisplayName();
                MCLog.e(TAG, "Google登录成功~，userID:" + userID);

                // 0: login, 1: bind, 2: unbind
                switch (LoginIntention) {
                    case 0:
                        ThirdLoginProcess process = new ThirdLoginProcess();
                        process.isBindAccount = false;
                        // Type code 16 is the value this class sends for Google in all three
                        // requests.
                        process.thirdLoginType = 16;
                        process.userID = userID;
                        process.token = accessToken;
                        process.post(handler);
                        break;
                    case 1:
                        resultlistener = MCApiFactoryControl.getInstance().getBindthreadAccountResultListener();

                        ThirdBindProcess bind = new ThirdBindProcess();
                        bind.thirdLoginType = 16;
                        bind.userID = userID;
                        bind.token = accessToken;
                        bind.post(handler);
                        break;
                    case 2:
                        resultlistener = MCApiFactoryControl.getInstance().getBindthreadAccountResultListener();

                        UserUnbindProcess unbind = new UserUnbindProcess();
                        unbind.thirdLoginType = 16;
                        unbind.userID = userID;
                        unbind.token = accessToken;
                        unbind.post(handler);
                        break;
                }
            } catch (ApiException e) {
                MCLog.e(TAG, "Google signInResult:failed code=" + e.getStatusCode());
                LoginModel.instance().thirdFail(LoginIntention, e.getMessage());
                MCGoogleLoginActivity.this.finish();
            }
        } else {
            // A result for any other request code is only logged, and the activity is not finished
            // here.
            MCLog.e("Google登录ERROR", "Unsupported Request:" + resultCode);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 258:
                case 260:
                    MCLog.i(TAG, "Google login success");

                    // Login mode gives LoginModel the server's UserLogin and its message; bind or
                    // unbind mode tells the listener, if set, with code 1.
                    if (LoginIntention == 0) {
                        LoginModel.instance().loginSuccess((UserLogin) msg.obj, ((UserLogin) msg.obj).getMsg());
                    } else if (null != resultlistener) {
                        resultlistener.BindResult(1, "Google 绑定成功");
                    }

                    // Sent after any success, with a reply that comes back to this same handler.
                    UpdateNikeNameProcess updateName = new UpdateNikeNameProcess();
                    updateName.setNikeName(userName);
                    updateName.setCode("nickname");
                    updateName.post(handler);
                    break;
                case 259:
                case 261:
                    MCLog.i(TAG, "Google login fail");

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
                        resultlistener.BindResult(2, "Google 解绑成功");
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
            MCGoogleLoginActivity.this.finish();
        }
    };
}
