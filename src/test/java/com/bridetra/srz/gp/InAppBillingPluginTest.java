package com.bridetra.srz.gp;

import static com.bridetra.srz.gp.SrzeroAppActivityTest.await;
import static com.bridetra.srz.gp.SrzeroAppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.bridetra.srz.gp.purchase.InAppBillingPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingPluginTest {
    /**
     * This failure message has an empty transaction_id. When billing is absent, the id is the
     * product id instead.
     */
    private static final String FAILED = "Main.OnDelegateHandler({\"event_name\":\"PaymentTransactionFailed\", \"transaction_id\":\"\"})";

    /** Test code alone makes a purchase paid: the buy intent is granted and the product owned. */
    static class PaidStore extends InAppBillingService {
        boolean refuseConsume = true;

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            try {
                owned.put(sku, new String[]{new JSONObject().put("orderId", "GPA.1").put("productId", sku)
                        .put("purchaseTime", 1700000000000L).put("purchaseState", 0)
                        .put("developerPayload", developerPayload).put("purchaseToken", "token-" + sku).toString(),
                        "signature-" + sku});
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", RESULT_OK);
            // An immutable PendingIntent around an empty Intent is enough here. The test takes the
            // request code of the intent sender that the activity starts and answers it itself.
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        String[] purchase(String sku) {
            return owned.get(sku);
        }

        /** The first consume finds the store busy, so the game has to consume again. */
        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            if (refuseConsume) {
                refuseConsume = false;
                return 6;
            }
            return super.consumePurchase(apiVersion, packageName, purchaseToken);
        }
    }

    private static InAppBillingService catalogue(InAppBillingService store) {
        store.addProduct("gems_100", "100 Gems", "A pouch of gems", 1.99, "USD");
        store.addProduct("gems_500", "500 Gems", "A chest of gems", 4.5, "EUR");
        store.addProduct("gems_900", "900 Gems", "A vault of gems", 8.99, "USD");
        return store;
    }

    /** Starts the activity and waits for the billing service to be bound. */
    private static SrzeroAppActivity start() {
        SrzeroAppActivity activity = Robolectric.setupActivity(SrzeroAppActivity.class);
        // Idling the main looper lets the callbacks queued by activity start run, including the
        // bind to an installed store.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void billingIsAvailableOnlyWithThePlayStore() throws Exception {
        start();
        // Billing is checked at call time: installing the store after start turns the answer to
        // true without restarting the activity.
        assertFalse(InAppBillingPlugin.IsBillingAvailable());
        PlayStore.install(new InAppBillingService());
        assertTrue(InAppBillingPlugin.IsBillingAvailable());
    }

    @Test
    public void productDetailsAnswerForTheIdsAsked() throws Exception {
        PlayStore.install(catalogue(new InAppBillingService()));
        InAppBillingPlugin plugin = start().GetInAppBillingPlugin();

        plugin.AddProductID("gems_100");
        plugin.AddProductID("gems_500");
        plugin.BindService();
        // Waits, idling, until Unity receives ProductsRequestCompleted for the two ids added
        // before BindService.
        await(() -> logs("Unity").contains("Main.OnDelegateHandler({\"event_name\":\"ProductsRequestCompleted\"})"));

        assertEquals("1.99", plugin.GetProductPrice("gems_100"));
        assertEquals("100 Gems", plugin.GetProductTitle("gems_100"));
        assertEquals("A pouch of gems", plugin.GetProductContent("gems_100"));
        assertEquals("$", plugin.GetProductCurrency("gems_100"));
        assertEquals("4.50", plugin.GetProductPrice("gems_500"));
        assertEquals("€", plugin.GetProductCurrency("gems_500"));
        // gems_900 is in the catalogue but was never added, so it has no price.
        assertNull(plugin.GetProductPrice("gems_900"));
    }

    @Test
    public void unpaidPurchaseFails() throws Exception {
        PlayStore.install(catalogue(new InAppBillingService()));
        start().GetInAppBillingPlugin().BuyProduct("gems_100", "order-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(FAILED), logs("Unity"));
    }

    @Test
    public void purchaseWithoutBillingFails() {
        // No store is installed. The failure arrives without idling and carries the product id as
        // its transaction_id.
        start().GetInAppBillingPlugin().BuyProduct("gems_100", "order-1");
        assertEquals(List.of("Main.OnDelegateHandler({\"event_name\":\"PaymentTransactionFailed\", \"transaction_id\":\"gems_100\"})"),
                logs("Unity"));
    }

    @Test
    public void paidPurchaseIsReportedListedAndConsumed() throws Exception {
        PaidStore store = PlayStore.install(new PaidStore());
        SrzeroAppActivity activity = start();
        InAppBillingPlugin plugin = activity.GetInAppBillingPlugin();

        plugin.BuyProduct("gems_100", "order-7");
        shadowOf(Looper.getMainLooper()).idle();
        String[] purchase = store.purchase("gems_100");
        // Plays the Play Store's part: a result with RESPONSE_CODE 0 and the recorded data and
        // signature, under the request code the activity used.
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase[0]).putExtra("INAPP_DATA_SIGNATURE", purchase[1]);
        activity.onActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Main.OnDelegateHandler({\"event_name\":\"PaymentTransactionPurchased\"})", logs("Unity").get(0));
        // The owned order id is the whole purchase JSON and is the key for GetInAppPurchaseData
        // and GetSignature. order-7, BuyProduct's second argument, is the key for GetProductID and
        // GetPurchaseToken.
        String transaction = plugin.GetOwnedProductOrderID();
        assertEquals(purchase[0], transaction);
        assertEquals("gems_100", plugin.GetProductID("order-7"));
        assertEquals("token-gems_100", plugin.GetPurchaseToken("order-7"));
        assertEquals(purchase[0], plugin.GetInAppPurchaseData(transaction));
        assertEquals("signature-gems_100", plugin.GetSignature(transaction));
        // An unknown order gives null and is logged under the tag IAB.
        assertNull(plugin.GetProductID("order-8"));
        assertEquals("GetProductID unknown orderID : order-8", logs("IAB").get(logs("IAB").size() - 1));

        // Consume succeeds even though PaidStore refuses the first try: the store no longer owns
        // gems_100 and the plugin reports no owned order.
        plugin.ConsumePurchase(transaction);
        assertNull(store.purchase("gems_100"));
        assertNull(plugin.GetOwnedProductOrderID());
    }
}
