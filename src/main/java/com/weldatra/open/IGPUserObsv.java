package com.weldatra.open;

import com.weldatra.paysdk.entity.UserLogin;

/**
 * 登录回调
 */
public interface IGPUserObsv {
    // code: 1 登录成功（user 为登录的账号）, -1 登录失败（user 为 null）
    void onFinish(int code, String msg, UserLogin user);
}
