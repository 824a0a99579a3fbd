package com.weldatra.open;

/**
 * 支付回调
 */
public interface PayCallback {
    // code: 1 成功（下单成功或票据已支付）, 0 票据未支付, -1 失败
    void callback(int code, String orderId, String msg);
}
