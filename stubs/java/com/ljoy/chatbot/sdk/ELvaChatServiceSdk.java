/*
 * Stand-in for the AIHelp customer-service chat SDK (a chat service, not served here): the members
 * that MCApiFactoryControl calls. It keeps the player's details and the unread count per user; only a
 * test's own call to setUnreadCount sets that count. setUnreadMessageFetchUid delivers the count to
 * the message-arrived callback as {"data":"{\"cs_message_count\":n}"}. No chat page exists here, so
 * isInSDKPageView is false.
 */
package com.ljoy.chatbot.sdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ELvaChatServiceSdk {

    public interface OnInitializationCallback {
        void onInitialized();
    }

    public interface OnMessageArrivedCallback {
        void onMessageArrived(String message);
    }

    private static final Map<String, Integer> unreadCounts = new HashMap<>();
    private static final Map<String, String> player = new HashMap<>();
    private static OnInitializationCallback initializationCallback;
    private static OnMessageArrivedCallback messageArrivedCallback;

    public static void init(Activity activity, String appKey, String domain, String appId) {
        player.put("appId", appId);
        if (initializationCallback != null) {
            initializationCallback.onInitialized();
        }
    }

    public static void setOnInitializedCallback(OnInitializationCallback callback) {
        initializationCallback = callback;
    }

    public static void setOnMessageArrivedCallback(OnMessageArrivedCallback callback) {
        messageArrivedCallback = callback;
    }

    public static void setSDKLanguage(String language) {
        player.put("language", language);
    }

    public static void setName(String name) {
        player.put("name", name);
    }

    public static void setUserName(String userName) {
        player.put("userName", userName);
    }

    public static void setUserId(String userId) {
        player.put("userId", userId);
    }

    public static void setServerId(String serverId) {
        player.put("serverId", serverId);
    }

    public static void setPushToken(String token, int platformTypeCode) {
        player.put("pushToken", platformTypeCode + ":" + token);
    }

    public static boolean isInSDKPageView() {
        return false;
    }

    // A test's own call: the unread messages that the chat service holds for this user.
    public static void setUnreadCount(String userId, int count) {
        unreadCounts.put(userId, count);
    }

    public static void setUnreadMessageFetchUid(String userId) {
        if (messageArrivedCallback == null) {
            return;
        }
        Integer count = unreadCounts.get(userId);
        try {
            JSONObject data = new JSONObject().put("cs_message_count", count == null ? 0 : count);
            messageArrivedCallback.onMessageArrived(new JSONObject().put("data", data.toString()).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
