package com.weldatra.open;

/**
 * 分享回调
 */
public interface IGPShareObsv {
    // code: 1 已交给分享平台的应用, -1 失败（没有该平台的应用）, 0 取消
    void onShareFinish(int code, String platform);
}
