/*
 * Fill thirdLoginType, userID and token, then call post, which also sends the current session's
 * token, read at post time. The handler gets the server msg for success too. Subclasses reuse this
 * parameter building with another path and other codes.
 */
package com.weldatra.paysdk.http.thirdlogin;

import android.os.Handler;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.MCHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 把第三方账号绑定到当前登录的账号。成功 260，失败 261（msg 为原因）
 */
public class ThirdBindProcess {
    public int thirdLoginType;
    public String userID;
    public String token;

    public void post(Handler handler) {
        post(handler, "/user/bind", 260, 261);
    }

    protected void post(Handler handler, String path, int okWhat, int failWhat) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PersonalCenterModel.getInstance().getToken());
        params.put("type", String.valueOf(thirdLoginType));
        params.put("third_id", userID);
        params.put("third_token", token);
        MCHttp.post(path, params, handler, okWhat, failWhat, null);
    }
}
