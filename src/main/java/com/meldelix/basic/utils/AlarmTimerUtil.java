/*
 * Schedules and cancels wake-up alarms that start a service through a PendingIntent. The
 * PendingIntent is built from an action string, a request code and optional extras. Cancelling
 * needs the same action and alarmId that were used to schedule, because that pair identifies the
 * PendingIntent. Scheduling picks the most exact call the running API level offers.
 */
package com.meldelix.basic.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;

public class AlarmTimerUtil {

    public static void cancelAlarmTimer(Context context, String action, int alarmId)
    {
        Intent intent = new Intent();
        intent.setAction(action);
        // Extras don't take part in PendingIntent matching, so an Intent holding only the action
        // and the same request code finds an alarm that was set with data.
        PendingIntent alarmSender = PendingIntent.getService(context, alarmId, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(alarmSender);
    }

    public static void setAlarmTimer(Context context, int alarmId, long triggerTime, String action, Map<String, Serializable> data) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (data != null) {
            // Each value goes in as a Serializable extra, and a null map adds none.
            for (String key : data.keySet()) {
                intent.putExtra(key, data.get(key));
            }
        }
        PendingIntent alarmSender = PendingIntent.getService(context, alarmId, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // triggerTime is wall-clock milliseconds (RTC_WAKEUP). From API 23 the alarm fires exactly
        // even in idle mode. API 21-22 use an alarm clock whose show intent is the same service
        // intent, API 19-20 use setExact, and older versions use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, alarmSender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerTime, alarmSender), alarmSender);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmSender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, triggerTime, alarmSender);
        }
    }

}
