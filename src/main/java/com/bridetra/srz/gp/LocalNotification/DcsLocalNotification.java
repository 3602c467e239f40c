/*
 * Schedules local notifications as one-shot RTC_WAKEUP alarms aimed at LocalNotificationReciver,
 * and clears them again. Every alarm takes its PendingIntent request code from the static counter
 * no, which cycles through 0..63, and ClearSetting cancels the alarm under each of those codes.
 * StartReceiver and StopReceiver keep at most one registered receiver in the static field
 * receiver.
 */
package com.bridetra.srz.gp.LocalNotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class DcsLocalNotification {
    /**
     * Null until StartReceiver registers an instance, and null again after StopReceiver
     * unregisters it; the null checks stop double registration and double unregistration.
     */
    static LocalNotificationReciver receiver;
    //每设置一次消息加1，用作不同消息的请求码，达到64时从0开始
    static int no = 0;

    private String TAG = "UnityActivity";

    /**
     * 注册通知接收器
     */
    public static void StartReceiver() {
        if (receiver == null) {
            Activity mainActivity = UnityPlayer.currentActivity;
            receiver = new LocalNotificationReciver();
            IntentFilter filter = new IntentFilter();
            mainActivity.registerReceiver(receiver, filter);
        }
    }

    /**
     * 注销通知接收器
     */
    public static void StopReceiver() {
        if (receiver != null) {
            UnityPlayer.currentActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Month is 1-based here: month 3 becomes Calendar month 2, which is March. Any exception while
     * scheduling is printed and swallowed, so callers get no failure signal.
     */
    public static void SetMessage(int clickID, int year, int month, int day, int hour, int min, int sec, String titleStr, String contectStr) {
        try {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            Intent localIntent = new Intent(context, LocalNotificationReciver.class);
            Bundle bundle = new Bundle();
            bundle.putInt("LocalNotification_id", clickID);
            bundle.putString("LocalNotification_title", titleStr);
            bundle.putString("LocalNotification_msg", contectStr);
            localIntent.putExtras(bundle);
            PendingIntent PI = PendingIntent.getBroadcast(context, no, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            no = (no + 1) % 64;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // set leaves MILLISECOND untouched, so the trigger time keeps the milliseconds of the
            // current time taken just before.
            cal.set(year, month - 1, day, hour, min, sec);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), PI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ClearSetting() {
        Log.i("LocalNotification", "clear");
        // PendingIntents match on the intent and request code, not on extras, so a bare intent for
        // each code cancels whatever was scheduled under it. Each code has its own try, so one
        // failure does not stop the loop.
        for (int i = 0; i < 64; i++) {
            try {
                Context context = UnityPlayer.currentActivity.getApplicationContext();
                Intent intent = new Intent(context, LocalNotificationReciver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
