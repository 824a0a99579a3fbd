package com.weldatra.open;

/**
 * 退出登录回调
 */
public interface LogoutCallback {
    // code: 1 已退出登录
    void logoutResult(int code);
}
