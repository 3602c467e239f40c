package com.bridetra.srz.gp.LocalNotification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

/**
 * Schedules an alarm that fires LocalNotificationReciver after a delay.
 */
public class AndroidNotificator {
    public static void ShowNotification(String identify, String titleStr, String contectStr, int pDelaySecond, boolean repeat, int iconID, int color, int red, int green, int blue, int lightOnTime, int lightOffTime) throws IllegalArgumentException {
        if (pDelaySecond < 0)
            throw new IllegalArgumentException("The param: pDelaySecond < 0");

        Activity mainActivity = UnityPlayer.currentActivity;
        Context context = UnityPlayer.currentActivity.getApplicationContext();
        Intent localIntent = new Intent(context, LocalNotificationReciver.class);

        Bundle bundle = new Bundle();
        // The identifier's hash is stored under LocalNotification_id, which the receiver uses as
        // the notification id, so different identifiers do not replace each other.
        bundle.putInt("LocalNotification_id", identify.hashCode());
        bundle.putString("LocalNotification_title", titleStr);
        bundle.putString("LocalNotification_msg", contectStr);
        localIntent.putExtras(bundle);

        // Request codes cycle 0..63, so the 65th call reuses code 0 and replaces that alarm. The
        // counter is shared with DcsLocalNotification, so the two classes never hand out the same
        // code at once.
        PendingIntent PI = PendingIntent.getBroadcast(mainActivity, DcsLocalNotification.no, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        DcsLocalNotification.no = (DcsLocalNotification.no + 1) % 64;

        AlarmManager alarmManager = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();


        calendar.add(Calendar.SECOND, pDelaySecond);
        long firstTime = calendar.getTimeInMillis();

        if (repeat) {
            // Repeats every 24 hours after the first trigger.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, PI);
        } else
            alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime, PI);
    }

}
