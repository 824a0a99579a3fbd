/*
 * Posts a nickname change with the current token and a code. Success and failure both arrive as
 * what 7, so the handler can tell them apart only by the message text.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.MCHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改当前账号的昵称；结果（成功或失败的 msg）以 7 发出
 */
public class UpdateNikeNameProcess {
    private String nikeName;
    private String code;

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void post(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PersonalCenterModel.getInstance().getToken());
        params.put("nickname", nikeName);
        params.put("code", code);
        MCHttp.post("/user/nickname", params, handler, 7, 7, null);
    }
}
