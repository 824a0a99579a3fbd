/*
 * Started service that reads a Base64 NotifyObject from the KEY_NOTIFY extra, posts it through
 * NotificationUtil, and then stops.
 */
package com.meldelix.basic.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.meldelix.basic.core.BasicSDKLog;

/**
 * 接收 NotificationUtil.TIMER_ACTION 闹钟，发出本地推送
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra skips straight to stopping.
        String notify = intent == null ? null : intent.getStringExtra("KEY_NOTIFY");
        if (notify != null) {
            try {
                NotificationUtil.notifyByAlarmByReceiver(this, NotifyObject.from(notify));
            } catch (Exception e) {
                BasicSDKLog.e("local push failed: " + e);
            }
        }
        // stopSelf(startId) ends the service only if no newer start has arrived, and
        // START_NOT_STICKY keeps the system from restarting it after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
