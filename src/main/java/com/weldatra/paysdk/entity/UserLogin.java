/*
 * Parses a successful login answer into account fields. A missing required field throws
 * JSONException, which MCHttp.post turns into the failure message.
 */
package com.weldatra.paysdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后服务器返回的账号
 */
public class UserLogin {
    private final String userId;
    private final String account;
    private final String token;
    private final String msg;

    public UserLogin(JSONObject answer) throws JSONException {
        JSONObject data = answer.getJSONObject("data");
        userId = data.getString("user_id");
        account = data.getString("account");
        token = data.getString("token");
        // msg is optional and defaults to "".
        msg = answer.optString("msg");
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }
}
