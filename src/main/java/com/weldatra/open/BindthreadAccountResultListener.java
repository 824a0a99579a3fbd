package com.weldatra.open;

/**
 * 绑定/解绑第三方账号回调
 */
public interface BindthreadAccountResultListener {
    // code: 1 绑定成功, -1 绑定失败, 2 解绑成功, -2 解绑失败
    void BindResult(int code, String msg);
}
