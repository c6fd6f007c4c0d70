/*
 * Handles the result of the billing inventory query for the donate screen. A failed query is only
 * logged. On success it logs the inventory, then takes the tiny, small, medium and large donation
 * SKUs in that order. For each one it logs the title, passed through DonateActivity.getKeyPart,
 * joined to the price, and hands any purchase still held for that SKU to the billing helper to
 * consume, using the activity's consume listener. Nothing runs once the billing helper is null.
 */
package com.solsabex.letitgoforgiveness.activities;

import android.util.Log;

import com.solsabex.letitgoforgiveness.billing.BillingInventory;
import com.solsabex.letitgoforgiveness.billing.BillingInventoryListener;
import com.solsabex.letitgoforgiveness.billing.BillingResult;

class DonateInventoryListener implements BillingInventoryListener {

    final DonateActivity activity;

    DonateInventoryListener(DonateActivity donateactivity) {
        activity = donateactivity;
    }

    @Override
    public void onInventoryQueried(BillingResult billingresult, BillingInventory billinginventory) {
        if(activity.billingHelper != null) {
            if(billingresult.isFailure()) {
                Log.e("DonateActivity", "Inventory query failed");
            } else {
                // Each SKU has its own try block, so if a lookup for one SKU throws, only that SKU
                // is skipped and the following SKUs are still processed.
                try {
                    Log.d("DonateActivity", billinginventory.toString());
                    Log.d("DonateActivity", "Inventory query success!");
                    // The price is read before the log line and the purchase check, so if reading
                    // it throws, the consume step for this SKU is skipped too.
                    String s = billinginventory.getSkuDetails("tiny_donation").getPrice();
                    Log.d("Donations", (new StringBuilder()).append(DonateActivity.getKeyPart(activity, billinginventory.getSkuDetails("tiny_donation").getTitle())).append(s).toString());
                    // getPurchase is called twice, once as the check and once to get the value
                    // passed to consume.
                    if(billinginventory.getPurchase("tiny_donation") != null) {
                        Log.d("DonateActivity", "We have tiny donation. Consuming it.");
                        activity.billingHelper.consume(billinginventory.getPurchase("tiny_donation"), activity.consumeListener);
                    }
                } catch(Exception exception) {
                    exception.printStackTrace();
                }
                // Same steps for small_donation; they run whether or not the tiny_donation block
                // threw.
                try {
                    String s2 = billinginventory.getSkuDetails("small_donation").getPrice();
                    Log.d("Donations", (new StringBuilder()).append(DonateActivity.getKeyPart(activity, billinginventory.getSkuDetails("small_donation").getTitle())).append(s2).toString());
                    if(billinginventory.getPurchase("small_donation") != null) {
                        Log.d("DonateActivity", "We have small donation. Consuming it.");
                        activity.billingHelper.consume(billinginventory.getPurchase("small_donation"), activity.consumeListener);
                    }
                } catch(Exception exception1) {
                    exception1.printStackTrace();
                }
                // Same steps for medium_donation, isolated by its own try block.
                try {
                    String s3 = billinginventory.getSkuDetails("medium_donation").getPrice();
                    Log.d("Donations", (new StringBuilder()).append(DonateActivity.getKeyPart(activity, billinginventory.getSkuDetails("medium_donation").getTitle())).append(s3).toString());
                    if(billinginventory.getPurchase("medium_donation") != null) {
                        Log.d("DonateActivity", "We have medium donation. Consuming it.");
                        activity.billingHelper.consume(billinginventory.getPurchase("medium_donation"), activity.consumeListener);
                    }
                } catch(Exception exception2) {
                    exception2.printStackTrace();
                }
                // Same steps for large_donation, the last SKU checked.
                try {
                    String s4 = billinginventory.getSkuDetails("large_donation").getPrice();
                    Log.d("Donations", (new StringBuilder()).append(DonateActivity.getKeyPart(activity, billinginventory.getSkuDetails("large_donation").getTitle())).append(s4).toString());
                    if(billinginventory.getPurchase("large_donation") != null) {
                        Log.d("DonateActivity", "We have large donation. Consuming it.");
                        activity.billingHelper.consume(billinginventory.getPurchase("large_donation"), activity.consumeListener);
                    }
                } catch(Exception exception3) {
                    exception3.printStackTrace();
                }
            }
        }
    }
}
