/*
 * Receives the billing setup result for the donate screen and logs it if it failed. Whenever the
 * activity still holds a billing helper, it then starts the inventory query.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.util.Log;

import com.solsabex.letitgoforgiveness.billing.BillingResult;
import com.solsabex.letitgoforgiveness.billing.BillingSetupListener;

class DonateBillingSetupListener implements BillingSetupListener {

    final DonateActivity activity;

    DonateBillingSetupListener(DonateActivity donateactivity) {
        activity = donateactivity;
    }

    @Override
    public void onSetupFinished(BillingResult billingresult) {
        if(!billingresult.isSuccess())
            Log.d("DonateActivity", (new StringBuilder()).append("Problem setting up In-app Billing: ").append(billingresult).toString());
        // The inventory query runs even after a failed setup; only a null helper stops it.
        if(activity.billingHelper != null) {
            activity.queryInventory();
        }
    }
}
