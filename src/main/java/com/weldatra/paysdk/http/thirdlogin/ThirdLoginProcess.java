/*
 * Sends the type, third-party id and third-party token without a session token. On 258, msg.obj is
 * a UserLogin; an answer whose data lacks a field arrives as 259.
 */
package com.weldatra.paysdk.http.thirdlogin;

import android.os.Handler;

import com.weldatra.paysdk.entity.UserLogin;
import com.weldatra.paysdk.http.MCHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录：服务器返回与该第三方账号关联的账号（没有则新建）。成功 258（UserLogin），失败 259
 */
public class ThirdLoginProcess {
    public boolean isBindAccount;
    public int thirdLoginType;
    public String userID;
    public String token;

    public void post(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(thirdLoginType));
        params.put("third_id", userID);
        params.put("third_token", token);
        MCHttp.post("/user/third_login", params, handler, 258, 259, UserLogin::new);
    }
}
