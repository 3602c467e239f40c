package com.bridetra.srz.gp.purchase;

import android.app.Activity;
import android.os.Bundle;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.bridetra.srz.gp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one BillingProcessor of the game, bound to the Play Store's billing service. Static:
 * the activity and InAppBillingPlugin call it on the class.
 */
public class InAppBillingManager {
    private static Activity activity;
    private static BillingProcessor billingProcessor;

    /** The licence key is the string resource google_play_license_key. */
    public static void init(Activity activity, BillingProcessor.IBillingHandler handler) {
        InAppBillingManager.activity = activity;
        billingProcessor = new BillingProcessor(activity, activity.getString(R.string.google_play_license_key), handler);
    }

    public static void release() {
        billingProcessor.release();
    }

    public static BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    public static boolean isPayServiceAvailable() {
        return BillingProcessor.isIabServiceAvailable(activity);
    }

    /** False until the billing service is connected. */
    public static boolean isPurchaseSupported() {
        return billingProcessor.isOneTimePurchaseSupported();
    }

    public static boolean purchase(String productId, String developerPayload, Bundle extraParams) {
        return billingProcessor.purchase(activity, productId, developerPayload, extraParams);
    }

    public static boolean consumePurchase(String productId) {
        return billingProcessor.consumePurchase(productId);
    }

    public static List<SkuDetails> getSkuDetailList(ArrayList<String> productIds) {
        return billingProcessor.getPurchaseListingDetails(productIds);
    }
}
