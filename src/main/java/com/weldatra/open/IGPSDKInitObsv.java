package com.weldatra.open;

/**
 * 初始化回调
 */
public interface IGPSDKInitObsv {
    // initResultCode: 1 成功, 0 失败
    void onInitFinish(int initResultCode, String msg);
}
