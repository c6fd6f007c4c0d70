/*
 * Handles the result of a donation purchase. A failure shows a short purchase-failed toast and
 * logs the error and the SKU. A success is matched on SKU: tiny, small, medium and large are
 * consumed and then call unlockPremium with 1, 5, 20 or 100. huge_donation matches no branch and
 * does nothing. Any other SKU is logged with its state and calls unlockPremium with 1. Nothing
 * happens once the billing helper is null, and exceptions are printed instead of propagated.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.util.Log;
import android.widget.Toast;

import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.billing.BillingPurchase;
import com.solsabex.letitgoforgiveness.billing.BillingPurchaseListener;
import com.solsabex.letitgoforgiveness.billing.BillingResult;

class DonatePurchaseListener implements BillingPurchaseListener {

    final DonateActivity activity;

    DonatePurchaseListener(DonateActivity donateactivity) {
        activity = donateactivity;
    }

    @Override
    public void onPurchaseFinished(BillingResult billingresult, BillingPurchase billingpurchase) {
        if(activity.billingHelper != null) try
        {
            if(billingresult.isFailure()) {
                // A duration of 0 is Toast.LENGTH_SHORT. The message comes from the
                // purchase_failed string resource.
                Toast.makeText(activity.activityContext, activity.getResources().getString(R.string.purchase_failed), 0).show();
                Log.d("DonateActivity", (new StringBuilder()).append("Error purchasing: ").append(billingresult).toString());
                // If the purchase is null on failure, getSku throws here; the outer catch prints
                // it and the callback returns normally.
                Log.d("DonateActivity", (new StringBuilder()).append("purchase sku: ").append(billingpurchase.getSku()).toString());
            } else {
                if(billingpurchase.getSku().equals("tiny_donation")) {
                    // consume is called before unlockPremium, so an exception from consume skips
                    // the unlock for this purchase.
                    activity.billingHelper.consume(billingpurchase, activity.consumeListener);
                    DonateActivity.unlockPremium(activity, 1.0F);
                } else if(billingpurchase.getSku().equals("small_donation")) {
                    activity.billingHelper.consume(billingpurchase, activity.consumeListener);
                    DonateActivity.unlockPremium(activity, 5F);
                } else if(billingpurchase.getSku().equals("medium_donation")) {
                    activity.billingHelper.consume(billingpurchase, activity.consumeListener);
                    DonateActivity.unlockPremium(activity, 20F);
                } else if(billingpurchase.getSku().equals("large_donation")) {
                    activity.billingHelper.consume(billingpurchase, activity.consumeListener);
                    DonateActivity.unlockPremium(activity, 100F);
                } else if(!billingpurchase.getSku().equals("huge_donation")) {
                    Log.d("DonateActivity", (new StringBuilder()).append("purchase didn't match SKUs. purchase sku: ").append(billingpurchase.getSku()).append("  state: ").append(billingpurchase.getPurchaseState()).toString());
                    // An unmatched SKU is not consumed, but it still unlocks premium with the
                    // smallest amount, 1.
                    DonateActivity.unlockPremium(activity, 1.0F);
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
