/*
 * Schedules notifications through AlarmManager and posts them later. notifyByAlarm turns each
 * NotifyObject into one alarm per positive entry in times, or one alarm at firstTime when times is
 * empty. It numbers the alarms 1, 2, 3 and so on, and saves the highest number in shared
 * preferences. Each alarm carries the object's type and its serialized form as extras for the
 * TIMER_ACTION service. notifyByAlarmByReceiver builds and posts the notification when an alarm is
 * handled, and clearAllNotifyMsg removes posted notifications and cancels alarms 1 through the
 * saved maximum.
 */
package com.meldelix.basic.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NotificationUtil {

    /**
     * Used both when scheduling and when cancelling, since the action together with the request
     * code identifies each alarm's PendingIntent.
     */
    public static final String TIMER_ACTION = "com.meldelix.basic.model.TIMER_ACTION";
    private static final String TAG = "NotificationUtil";
    //通过 alarm 取消
    public static void clearAllNotifyMsg(Context context) {
        // Everything runs in one try block, so a failure skips the remaining cancels and the key
        // removal, and the error is only logged.
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//取消所有通知
            notificationManager.cancelAll();
            SharedPreferences sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
            // Ids start at 1 because notifyByAlarm pre-increments from 0. With a saved maximum of
            // 3 the loop cancels ids 1, 2 and 3, and with no saved value (0) it cancels none.
            int start = 1;
            int end = sp.getInt("KEY_MAX_ALARM_ID", 0);
            for (int i = start; i <= end ; i++) {

                AlarmTimerUtil.cancelAlarmTimer(context, TIMER_ACTION, i);//通过alarm定时取消

            }
            // Once the key is removed, a later clear cancels nothing until notifyByAlarm saves a
            // new maximum.
            sp.edit().remove("KEY_MAX_ALARM_ID").commit();
        } catch (Exception e) {
            Log.e(TAG, "取消通知失败", e);
        }
    }
    /*-------------------------------AlarmTimer 定时通知----------------------------------*/

    //通过 alarm 通知
    public static void notifyByAlarm(Context context, Map<Integer, NotifyObject> objectMap) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//通知管使理器
        // start counts the alarms scheduled in this call and supplies each next request code. It
        // restarts at 0 on every call, so ids are reused from 1, and an earlier alarm with the
        // same id and action is replaced.
        int start = 0;
        Iterator<Integer> intIterator = objectMap.keySet().iterator();
        while (intIterator.hasNext()) {
            Integer notifyType = intIterator.next();
            if (!objectMap.containsKey(notifyType)) {
                break;
            }
            NotifyObject obj = objectMap.get(notifyType);
            // A null entry ends the whole loop, so keys iterated after it get no alarms.
            if (obj == null) {
                break;
            }
            // For times [t1, 0, t2] two alarms get ids 1 and 2, because non-positive times are
            // skipped without using an id.
            if (obj.times.size()>0) {//添加通知
                Iterator<Long> iterator = obj.times.iterator();
                while (iterator.hasNext()) {
                    long time = iterator.next();
                    if (time > 0) {

                        try {
                            Map<String, Serializable> data = new HashMap<>();
                            data.put("KEY_NOTIFY_ID", obj.type);
                            // NotifyObject.to runs before setAlarmTimer is called, so if it throws
                            // IOException only that alarm is skipped and ++start has not run yet.
                            data.put("KEY_NOTIFY", NotifyObject.to(obj));
                            AlarmTimerUtil.setAlarmTimer(context, ++start, time, TIMER_ACTION, data);//通过alarm定时发送通知
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                // firstTime is used only when times is empty, and only when it is positive.
                if (obj.firstTime > 0) {
                    try {
                        Map<String, Serializable> data = new HashMap<>();
                        data.put("KEY_NOTIFY_ID", obj.type);
                        data.put("KEY_NOTIFY", NotifyObject.to(obj));
                        AlarmTimerUtil.setAlarmTimer(context, ++start, obj.firstTime, TIMER_ACTION, data);//通过alarm定时发送通知
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        SharedPreferences.Editor sp = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE).edit();
        // The count is saved even when it is zero, so a clear after an empty map cancels nothing,
        // and commit writes synchronously.
        sp.putInt("KEY_MAX_ALARM_ID", start);
        sp.commit();
    }
    /**
     * 在Receiver中接收通知 Alarm定时提醒
     */
    public static void notifyByAlarmByReceiver(Context context, NotifyObject obj) {

        if (context == null||obj==null){
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//通知管理器
        // type serves as both the notification id and the PendingIntent request code, and the
        // current clock passes notifyMsg's time check.
        notifyMsg(context, obj, obj.type, System.currentTimeMillis(), notificationManager);
    }

    private static void notifyMsg(Context context, NotifyObject obj, int notify_id, long time, NotificationManager notificationManager) {
        if (context==null||obj==null){
            return;
        }
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);//通知管理器
        }
        // Only positive times post a notification.
        if (time <= 0) {
            return;
        }
        Intent intent = new Intent(context, obj.activityClass);
        // param is attached only when it has non-blank content.
        if (null != obj.param && obj.param.trim().length() > 0) {
            intent.putExtra("param", obj.param);
        }
        /*PendingIntent.FLAG_UPDATE_CURRENT ：如果描述的PendingIntent已存在，则保留它并将其他数据添加到它的Intent. 控制
          PendingIntent.FLAG_CANCEL_CURRENT ：如果存在，则取消前一个相同的PendingIntent. 控制
          PendingIntent.FLAG_NO_CREATE ：如果 PendingIntent 还不存在，则 getActivity() 将仅返回null. 否则它将返回关联的 PendingIntent.这可用于测试是否已在将来安排了匹配的 Intent 定时警报。*/
        Notification notification = null;
        // The request code is notify_id, so each type gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with that code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notify_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        /*兼容版本8.0*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Fixed channel id and name are used when the object leaves them null.
            String id = (null != obj.channel_id) ? obj.channel_id : "channel_id";
            String name = (null != obj.channel_name) ? obj.channel_name : "channel_name";
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE); //设置锁屏可见
            channel.setDescription(obj.channel_name);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // wait.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(context, id);
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(obj.title)
                    .setContentText(obj.content)
                    .setOngoing(false) // 设置为true表示常驻状态栏
                    .setSmallIcon(obj.icon)
                    .setWhen(System.currentTimeMillis()); // 通知产生的时间，会在通知信息里显示
            if(obj.subText != null && obj.subText.trim().length() >0) {
                builder.setSubText(obj.subText);
            }
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(obj.title)
                    .setContentText(obj.content)
                    .setSmallIcon(obj.icon)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true) // 设置为true表示点击之后自动清除通知
                    .setOngoing(false) // 设置为true表示常驻状态栏
                    .setWhen(System.currentTimeMillis()); // 通知产生的时间，会在通知信息里显示
            if(obj.subText != null && obj.subText.trim().length() >0) {
                builder.setSubText(obj.subText);
            }
            notification = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(obj.title)
                    .setContentText(obj.content)
                    .setOngoing(false) // 设置为true表示常驻状态栏
                    .setSmallIcon(obj.icon)
                    .setWhen(System.currentTimeMillis()); // 通知产生的时间，会在通知信息里显示
            if(obj.subText != null && obj.subText.trim().length() >0) {
                builder.setSubText(obj.subText);
            }
            notification = builder.build();
        }
        if (null != notification) {
            // Notifying with an id that is already shown replaces that notification, so each type
            // has at most one visible notification.
            notificationManager.notify(notify_id, notification);
        }

    }

}
