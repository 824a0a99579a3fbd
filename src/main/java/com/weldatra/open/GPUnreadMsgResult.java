/*
 * Data holder with accessors for a status code, a message, the current user ID and the
 * unread-message flag. Instances are passed to IGPUnreadMsgCallback.
 */
package com.weldatra.open;

/**
 * AIHelp 未读消息结果
 */
public class GPUnreadMsgResult {
    /**
     * No value is checked; each setter stores exactly what it is given.
     */
    private int code;
    private String msg;
    private String currentUserId;
    private boolean unreadMsgFlag;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public boolean isUnreadMsgFlag() {
        return unreadMsgFlag;
    }

    public void setUnreadMsgFlag(boolean unreadMsgFlag) {
        this.unreadMsgFlag = unreadMsgFlag;
    }
}
