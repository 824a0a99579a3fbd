package com.weldatra.open;

import java.util.List;

/**
 * 已绑定的第三方账号列表回调
 */
public interface GetBindListCallback {
    // code: 1 成功, -1 失败; bindTypes: 第三方类型（16 Google, 8 Line）
    void callback(int code, List<Integer> bindTypes, String msg);
}
