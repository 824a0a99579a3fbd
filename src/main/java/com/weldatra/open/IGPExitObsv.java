package com.weldatra.open;

/**
 * 退出界面回调
 */
public interface IGPExitObsv {
    // code: 1 确认退出, 0 取消
    void onExitFinish(int code);
}
