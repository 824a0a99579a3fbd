package com.weldatra.open;

/**
 * 个人中心回调
 */
public interface IGPUserCenterCallback {
    // 个人中心关闭
    void onClose();
}
