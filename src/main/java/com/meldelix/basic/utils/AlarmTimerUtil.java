package com.meldelix.basic.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;

public class AlarmTimerUtil {

    public static void cancelAlarmTimer(Context context, String ACTION, int alarmId)
    {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        PendingIntent alarmSender = PendingIntent.getService(context, alarmId, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(alarmSender);
    }

    public static void setAlarmTimer(Context context, int alarmId, long mainTainime, String ACTION, Map<String, Serializable> data) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        if (data != null) {
            for (String TAG : data.keySet()) {
                intent.putExtra(TAG, data.get(TAG));
            }
        }
        PendingIntent alarmSender = PendingIntent.getService(context, alarmId, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mainTainime, alarmSender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(mainTainime, alarmSender), alarmSender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, mainTainime, alarmSender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, mainTainime, alarmSender);
        }
    }

}
