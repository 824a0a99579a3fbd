package com.weldatra.open;

/**
 * 上传角色信息回调
 */
public interface UploadRoleCallBack {
    // code: 1 成功, -1 失败
    void onUploadComplete(int code, String msg);
}
