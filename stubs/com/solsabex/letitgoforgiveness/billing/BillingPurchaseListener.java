// Stand-in for the app's in-app billing helper client API: the app store's billing service
// cannot be had here, so nothing is bought and no store is contacted.
package com.solsabex.letitgoforgiveness.billing;

/**
 * Told when a purchase started with
 * {@link BillingHelper#launchPurchaseFlow(android.app.Activity, String, int, BillingPurchaseListener)}
 * has finished.
 */
public interface BillingPurchaseListener {

    /**
     * Called when the purchase flow has finished.
     *
     * @param result whether the purchase succeeded
     * @param purchase the purchase of the requested product; its state tells whether it was paid
     */
    void onPurchaseFinished(BillingResult result, BillingPurchase purchase);
}
