package com.bridetra.srz.gp;

import static com.bridetra.srz.gp.SrzeroAppActivityTest.await;
import static com.bridetra.srz.gp.SrzeroAppActivityTest.logs;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.bridetra.srz.gp.LocalNotification.AndroidNotificator;
import com.bridetra.srz.gp.LocalNotification.DcsLocalNotification;
import com.bridetra.srz.gp.purchase.InAppBillingPlugin;
import com.talsano.srz.srzsdk.baiduonesdk.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.util.Date;

/**
 * Starts the game's activity under Robolectric with the Play Store stand-in in place and makes the
 * calls that Unity's scripts make; the Unity stand-in prints each message Unity receives.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        // The store is installed before the activity is built, so the bind at start finds it.
        InAppBillingService store = PlayStore.install(new InAppBillingService());
        store.addProduct("gems_100", "100 Gems", "A pouch of gems", 1.99, "USD");
        store.addProduct("gems_500", "500 Gems", "A chest of gems", 4.5, "EUR");
        ActivityController<SrzeroAppActivity> controller = Robolectric.buildActivity(SrzeroAppActivity.class).setup();
        SrzeroAppActivity activity = controller.get();
        // Idling lets the callbacks queued at start run before anything is called.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("started " + activity.getLocalClassName());

        File des = new File(activity.getFilesDir(), "game");
        activity.CopyAssets("levels", des.getPath());
        await(() -> logs("Unity").contains("BodeSDKCallBack.android_copyover(copyover)"));
        // des.list() names only the top level, so the nested maps folder shows as one entry.
        System.out.println("copied into " + des + ": " + String.join(", ", des.list()));
        activity.CopyAssetsFirst("levels", new File(activity.getFilesDir(), "first").getPath());
        await(() -> logs("Unity").contains("BodeSDKCallBack.android_copyoverfirst(copyover)"));

        DcsLocalNotification.StartReceiver();
        DcsLocalNotification.StopReceiver();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The alarm is set for January 1st, 2030 at 09:00:00, since the month counts from 1.
        // ClearSetting then cancels it, so the next alarm peeked is the 30-second one.
        DcsLocalNotification.SetMessage(2, 2030, 1, 1, 9, 0, 0, "New year", "A gift is waiting");
        System.out.println("dated alarm at " + new Date(alarms.peekNextScheduledAlarm().triggerAtTime));
        DcsLocalNotification.ClearSetting();
        AndroidNotificator.ShowNotification("energy", "Energy", "Your energy is full", 30, false, 1, 0, 0, 0, 0, 0, 0);
        System.out.println("delayed alarm at " + new Date(alarms.peekNextScheduledAlarm().triggerAtTime));
        // Firing and idling post the notification that the loop prints.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification shown: " + shadowOf(shown).getContentTitle() + " / " + shadowOf(shown).getContentText());
        }

        InAppBillingPlugin plugin = activity.GetInAppBillingPlugin();
        System.out.println("billing available: " + InAppBillingPlugin.IsBillingAvailable());
        plugin.AddProductID("gems_100");
        plugin.AddProductID("gems_500");
        plugin.BindService();
        await(() -> logs("Unity").contains("Main.OnDelegateHandler({\"event_name\":\"ProductsRequestCompleted\"})"));
        for (String id : new String[]{"gems_100", "gems_500"}) {
            // The symbol and the price are joined, giving for example "100 Gems, A pouch of gems,
            // $1.99".
            System.out.println(id + ": " + plugin.GetProductTitle(id) + ", " + plugin.GetProductContent(id) + ", "
                    + plugin.GetProductCurrency(id) + plugin.GetProductPrice(id));
        }
        plugin.BuyProduct("gems_100", "order-1");
        shadowOf(Looper.getMainLooper()).idle();

        // The role fields become a map that getRoleInfo returns under fixed names.
        DataUtils.getInstance().initRoleData("r1", "Aki", "12", "s7", "1700000000", "East", "login");
        System.out.println("role: " + DataUtils.getInstance().getRoleInfo());

        // Back finishes the activity, and the rest of the lifecycle reaches BodeSdk, whose logged
        // calls are printed.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        System.out.println("BodeSdk was told: " + logs("BodeSdk"));
    }
}
