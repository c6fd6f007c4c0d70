// Stand-in for the app's in-app billing helper client API: the app store's billing service
// cannot be had here, so nothing is bought and no store is contacted.
package com.solsabex.letitgoforgiveness.billing;

/**
 * Told when {@link BillingHelper#startSetup(BillingSetupListener)} has finished.
 */
public interface BillingSetupListener {

    /**
     * Called when setup has finished.
     *
     * @param result whether setup succeeded
     */
    void onSetupFinished(BillingResult result);
}
