/*
 * Stand-in for the ThinkingData analytics SDK (served by no registry here): sharedInstance keeps one
 * instance per app id, with the server address it would report to. Nothing is sent.
 */
package cn.thinkingdata.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private final String serverUrl;

    private ThinkingAnalyticsSDK(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK instance = instances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(serverUrl);
            instances.put(appId, instance);
        }
        return instance;
    }
}
