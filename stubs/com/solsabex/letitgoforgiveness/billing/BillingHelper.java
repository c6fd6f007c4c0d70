// Stand-in for the app's in-app billing helper client API: the app store's billing service
// cannot be had here, so nothing is bought and no store is contacted.
package com.solsabex.letitgoforgiveness.billing;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Answers billing calls as the store would for a user who has never paid. Setup, inventory
 * queries and consuming succeed; the inventory lists the four donation products and no
 * purchases; every purchase fails as cancelled by the user. Only a test's call to
 * {@link #payNextPurchaseForTest()} can make a purchase succeed. Listeners are called
 * synchronously, on the caller's thread, before the method returns.
 */
public class BillingHelper {

    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;
    private static final int STATE_PURCHASED = 0;
    private static final int STATE_CANCELED = 1;

    private static final AtomicBoolean PAY_NEXT_PURCHASE = new AtomicBoolean(false);

    /**
     * Creates a helper.
     *
     * @param context the app's context; the stand-in does not use it
     */
    public BillingHelper(Context context) {
    }

    /**
     * Test-only: makes the next {@link #launchPurchaseFlow} call, from any helper, succeed once
     * with a paid purchase of the product it asks for. Later calls fail again. This is the only
     * way to make a purchase succeed; app code must never call it.
     */
    public static void payNextPurchaseForTest() {
        PAY_NEXT_PURCHASE.set(true);
    }

    /**
     * Sets the helper up. Always succeeds.
     *
     * @param listener told of the result
     */
    public void startSetup(BillingSetupListener listener) {
        listener.onSetupFinished(new BillingResult(RESPONSE_OK, "Setup successful"));
    }

    /**
     * Queries the store's products and the user's purchases. Always succeeds, with the products
     * "tiny_donation", "small_donation", "medium_donation" and "large_donation" and no
     * purchases.
     *
     * @param listener told of the result and the inventory
     */
    public void queryInventory(BillingInventoryListener listener) {
        Map<String, BillingSkuDetails> products = new LinkedHashMap<>();
        products.put("tiny_donation", new BillingSkuDetails("Tiny Donation (Balloon Release)", "$0.99"));
        products.put("small_donation",
                new BillingSkuDetails("Small Donation (Balloon Release)", "$4.99"));
        products.put("medium_donation",
                new BillingSkuDetails("Medium Donation (Balloon Release)", "$19.99"));
        products.put("large_donation",
                new BillingSkuDetails("Large Donation (Balloon Release)", "$99.99"));
        BillingInventory inventory = new BillingInventory(products,
                Collections.<String, BillingPurchase>emptyMap());
        listener.onInventoryQueried(new BillingResult(RESPONSE_OK, "Inventory refresh successful"),
                inventory);
    }

    /**
     * Buys a product. Fails with response 1, "User canceled", and a purchase of the product
     * that is not paid, unless a test has called {@link #payNextPurchaseForTest()} since the
     * last purchase; then it succeeds once with a paid purchase.
     *
     * @param activity the activity the purchase starts from; not used
     * @param sku the product id
     * @param requestCode the request code the result would come back with; not used
     * @param listener told of the result and the purchase
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            BillingPurchaseListener listener) {
        if (PAY_NEXT_PURCHASE.getAndSet(false)) {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_OK, "Success"),
                    new BillingPurchase(sku, STATE_PURCHASED));
        } else {
            listener.onPurchaseFinished(new BillingResult(RESPONSE_USER_CANCELED, "User canceled"),
                    new BillingPurchase(sku, STATE_CANCELED));
        }
    }

    /**
     * Consumes a purchase, so the product can be bought again. Always succeeds.
     *
     * @param purchase the purchase to consume
     * @param listener told of the purchase and the result
     */
    public void consume(BillingPurchase purchase, BillingConsumeListener listener) {
        listener.onConsumeFinished(purchase,
                new BillingResult(RESPONSE_OK, "Successful consume of sku " + purchase.getSku()));
    }

    /** Releases the helper. The stand-in holds nothing, so this does nothing. */
    public void dispose() {
    }
}
