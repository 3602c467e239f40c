/*
 * Turns an alarm broadcast into a system notification: onReceive reads the id, title and message
 * extras written by the scheduling code, and CreateMessage builds and posts the notification.
 * Tapping it reopens SrzeroAppActivity, and posting under an id already shown replaces that
 * notification.
 */
package com.bridetra.srz.gp.LocalNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bridetra.srz.gp.R;

public class LocalNotificationReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Falls back to id 1 when the extra is absent.
        int notificationID = bundle.getInt("LocalNotification_id", 1);
        String titleStr = bundle.getString("LocalNotification_title");
        String contectStr = bundle.getString("LocalNotification_msg");

        try {
            // A ClassNotFoundException from the activity lookup lands here and is logged, so no
            // notification is posted.
            CreateMessage(notificationID, titleStr, contectStr, context, intent);
        } catch (Exception e) {
            Log.e("UnityActivity", e.getMessage());
        }
    }

    private void CreateMessage(int notificationID, String titleStr, String contectStr, Context context, Intent intent) throws ClassNotFoundException {
        Class<?> ourclass = Class.forName("com.bridetra.srz.gp.SrzeroAppActivity");
        Intent i = new Intent(context, ourclass);
        // SINGLE_TOP reuses the activity when it is already on top, so the tap arrives through
        // onNewIntent.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 is shared by every notification, so all of them point at one
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder;

            // From Android O a notification needs a channel; the fixed id means every call reuses
            // one channel, with the current title passed as its name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("bdkr_notification", titleStr, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);

                builder = new NotificationCompat.Builder(context, notificationChannel.getId());
            } else {
                builder = new NotificationCompat.Builder(context);
            }

            builder.setTicker(contectStr);

            builder.setSmallIcon(R.drawable.app_icon_small_icon);

            builder.setContentTitle(titleStr);
            builder.setContentText(contectStr);
            builder.setWhen(System.currentTimeMillis());
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            notificationManager.notify(notificationID, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
