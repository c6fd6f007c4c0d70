// Stand-in for the app's in-app billing helper client API: the app store's billing service
// cannot be had here, so nothing is bought and no store is contacted.
package com.solsabex.letitgoforgiveness.billing;

/**
 * Told when {@link BillingHelper#queryInventory(BillingInventoryListener)} has finished.
 */
public interface BillingInventoryListener {

    /**
     * Called when the inventory query has finished.
     *
     * @param result whether the query succeeded
     * @param inventory the products and purchases found
     */
    void onInventoryQueried(BillingResult result, BillingInventory inventory);
}
