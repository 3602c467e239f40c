/*
 * Stand-in for the Play Store's billing service, the one behind
 * com.android.vending.billing.InAppBillingService.BIND in package com.android.vending, which cannot
 * be had here. Whoever installs it gives the catalogue. It answers billing supported, product
 * details of the catalogue, owned purchases and consume; it takes no payment, so every purchase
 * ends unpaid. Only the members that BillingProcessor calls do work.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InAppBillingService extends IInAppBillingService.Stub {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Map<String, String> catalogue = new LinkedHashMap<>();
    /** Owned in-app products: product id to its purchase data (JSON) and signature. */
    protected final Map<String, String[]> owned = new LinkedHashMap<>();

    public void addProduct(String id, String title, String description, double price, String currency) {
        try {
            catalogue.put(id, new JSONObject().put("productId", id).put("type", "inapp")
                    .put("title", title).put("description", description)
                    .put("price", price + " " + currency).put("price_currency_code", currency)
                    .put("price_amount_micros", Math.round(price * 1000000)).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // Answers OK whatever the API version or type, whereas the Play Store's service can report
        // billing as unsupported.
        return RESULT_OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (catalogue.containsKey(id)) {
                details.add(catalogue.get(id));
            }
        }
        Bundle answer = response(RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** No payment is ever taken: the purchase ends as cancelled. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return response(RESULT_USER_CANCELED);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
                                          String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (Map.Entry<String, String[]> purchase : owned.entrySet()) {
                items.add(purchase.getKey());
                data.add(purchase.getValue()[0]);
                signatures.add(purchase.getValue()[1]);
            }
        }
        Bundle answer = response(RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Iterator<String[]> it = owned.values().iterator(); it.hasNext(); ) {
            try {
                if (new JSONObject(it.next()[0]).optString("purchaseToken").equals(purchaseToken)) {
                    it.remove();
                    return RESULT_OK;
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
                                            String type, String developerPayload) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
                                     Bundle extraParams) {
        // Throws here, while the Play Store's service returns the purchase history.
        throw new UnsupportedOperationException();
    }

    private static Bundle response(int code) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        return answer;
    }
}
