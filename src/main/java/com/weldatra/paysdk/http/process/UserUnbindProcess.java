package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.MCHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 解除当前账号与第三方账号的绑定。成功 131，失败 132（msg 为原因）
 */
public class UserUnbindProcess {
    public int thirdLoginType;
    public String userID;
    public String token;

    public void post(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PersonalCenterModel.getInstance().getToken());
        params.put("type", String.valueOf(thirdLoginType));
        params.put("third_id", userID);
        params.put("third_token", token);
        MCHttp.post("/user/unbind", params, handler, 131, 132, null);
    }
}
