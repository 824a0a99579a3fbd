/*
 * Receives one GPUnreadMsgResult describing the unread-message state.
 */
package com.weldatra.open;

/**
 * AIHelp 未读消息回调
 */
public interface IGPUnreadMsgCallback {
    void callback(GPUnreadMsgResult result);
}
