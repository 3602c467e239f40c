package com.bridetra.srz.gp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.android.vending.billing.InAppBillingService;

import org.robolectric.RuntimeEnvironment;

/**
 * Makes the Play Store billing stand-in known to Robolectric, before the activity starts: the
 * service that answers the BIND intent, and its binder for bindService.
 */
public final class PlayStore {
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

    public static <T extends InAppBillingService> T install(T store) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(BIND));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND).setPackage("com.android.vending"), service, store);
        return store;
    }
}
