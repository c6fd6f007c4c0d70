/*
 * Receives the outcome of consuming a donation purchase and logs success or failure under the
 * donate tag. It does not use the purchase object, and nothing happens once the activity's billing
 * helper is null.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.util.Log;

import com.solsabex.letitgoforgiveness.billing.BillingConsumeListener;
import com.solsabex.letitgoforgiveness.billing.BillingPurchase;
import com.solsabex.letitgoforgiveness.billing.BillingResult;

class DonateConsumeListener implements BillingConsumeListener {

    final DonateActivity activity;

    DonateConsumeListener(DonateActivity donateactivity) {
        activity = donateactivity;
    }

    @Override
    public void onConsumeFinished(BillingPurchase billingpurchase, BillingResult billingresult) {
        if(activity.billingHelper != null) {
            // Any exception from reading or printing the result is caught and its stack trace
            // printed, so it does not propagate back into the caller of this callback.
            try {
                if(billingresult.isSuccess()) {
                    Log.d("DonateActivity", (new StringBuilder()).append("Success consuming: ").append(billingresult.toString()).toString());
                } else {
                    Log.d("DonateActivity", (new StringBuilder()).append("Error consuming: ").append(billingresult.toString()).toString());
                }
            } catch(Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
