// Stand-in for the app's in-app billing helper client API: the app store's billing service
// cannot be had here, so nothing is bought and no store is contacted.
package com.solsabex.letitgoforgiveness.billing;

/**
 * Told when {@link BillingHelper#consume(BillingPurchase, BillingConsumeListener)} has finished.
 */
public interface BillingConsumeListener {

    /**
     * Called when the purchase has been consumed.
     *
     * @param purchase the purchase that was consumed
     * @param result whether consuming succeeded
     */
    void onConsumeFinished(BillingPurchase purchase, BillingResult result);
}
