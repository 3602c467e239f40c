/*
 * Checks the alarms that AndroidNotificator and DcsLocalNotification set through AlarmManager, the
 * notification shown when one fires, cancelling by ClearSetting, and that the receiver registers
 * only once. Each test first starts SrzeroAppActivity and takes the alarm and notification
 * services it asserts on.
 */
package com.bridetra.srz.gp.LocalNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.bridetra.srz.gp.R;
import com.bridetra.srz.gp.SrzeroAppActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;

import java.util.Calendar;

// The dated test runs first, while no request code has been handed out yet.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    private Context context;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void startActivity() {
        Robolectric.setupActivity(SrzeroAppActivity.class);
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void delayedNotificationRepeatsDailyAndShowsWhenItFires() {
        long before = System.currentTimeMillis();
        // A delay of 60 puts the trigger between before + 60000 and now + 60000 milliseconds, so
        // the delay is in seconds. true makes the alarm repeat every INTERVAL_DAY.
        AndroidNotificator.ShowNotification("daily", "Energy", "Your energy is full", 60, true, 7, 0, 0, 0, 0, 0, 0);

        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);

        // Firing sends the alarm's broadcast, and idling lets the receiver post the notification.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Energy", shadowOf(shown).getContentTitle());
        assertEquals("Your energy is full", shadowOf(shown).getContentText());
        // The notification uses the small app icon and the bdkr_notification channel, and tapping
        // it opens SrzeroAppActivity.
        assertEquals(R.drawable.app_icon_small_icon, shown.getSmallIcon().getResId());
        assertEquals("bdkr_notification", shown.getChannelId());
        assertEquals(SrzeroAppActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Another identifier with the same icon is a second notification, not a replacement.
        AndroidNotificator.ShowNotification("weekly", "Chest", "A chest is ready", 0, false, 7, 0, 0, 0, 0, 0, 0);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(notifications).size());
    }

    @Test
    public void negativeDelayIsRefused() {
        // A delay of -1 throws before any alarm is set.
        assertThrows(IllegalArgumentException.class,
                () -> AndroidNotificator.ShowNotification("x", "t", "c", -1, false, 1, 0, 0, 0, 0, 0, 0));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void datedNotificationIsSetAndClearedAndReceiverRegistersOnce() {
        // Month 12 comes out as Calendar.DECEMBER, whose value is 11, so the month argument counts
        // from 1. The day, hour and minute land as given, and RTC_WAKEUP fires at that wall-clock
        // time.
        DcsLocalNotification.SetMessage(3, 2030, 12, 24, 20, 30, 15, "Gift", "A gift is waiting");
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(Calendar.DECEMBER, at.get(Calendar.MONTH));
        assertEquals(24, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        AndroidNotificator.ShowNotification("soon", "Soon", "Soon", 10, false, 4, 0, 0, 0, 0, 0, 0);
        // The dated alarm and the ten-second alarm are scheduled side by side.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // ClearSetting removes this notification too, even though it is posted straight to the
        // manager, along with both alarms.
        notifications.notify(9, new Notification());
        DcsLocalNotification.ClearSetting();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, shadowOf(notifications).size());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Counts are relative to what was already registered. The second StartReceiver adds
        // nothing, and StopReceiver removes the one it added.
        int registered = app.getRegisteredReceivers().size();
        DcsLocalNotification.StartReceiver();
        DcsLocalNotification.StartReceiver();
        assertEquals(registered + 1, app.getRegisteredReceivers().size());
        DcsLocalNotification.StopReceiver();
        assertEquals(registered, app.getRegisteredReceivers().size());
    }
}
