/*
 * Sends the same parameters as ThirdBindProcess to /user/unbind, with its own result codes.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.http.thirdlogin.ThirdBindProcess;

/**
 * 解除当前账号与第三方账号的绑定。成功 131，失败 132（msg 为原因）
 */
public class UserUnbindProcess extends ThirdBindProcess {

    @Override
    public void post(Handler handler) {
        post(handler, "/user/unbind", 131, 132);
    }
}
