package com.solsabex.letitgoforgiveness.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The premium check: backgrounds other than the first, the sounds and the reminder stay locked
 * until a donation is recorded through DonateActivity.
 */
public class BackgroundLockManager {

    private static final String PREMIUM_PREFS = "premium";
    private static final String DONATION_AMOUNT = "donationAmount";

    private final SharedPreferences preferences;

    public BackgroundLockManager(Context context) {
        preferences = context.getSharedPreferences(PREMIUM_PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLocked() {
        return getDonationAmount() <= 0;
    }

    public float getDonationAmount() {
        return preferences.getFloat(DONATION_AMOUNT, 0f);
    }

    /**
     * Adds a completed donation to the recorded total, which unlocks everything.
     */
    public void recordDonation(float amount) {
        preferences.edit().putFloat(DONATION_AMOUNT, getDonationAmount() + amount).commit();
    }
}
