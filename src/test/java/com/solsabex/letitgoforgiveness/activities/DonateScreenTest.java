/*
 * Robolectric tests for DonateActivity. They check that billing setup lists the products, that
 * tier controls are enabled only while the options show, and that an unpaid purchase fails without
 * unlocking. A paid one is consumed, recorded as a 5 donation, and unlocks the menu thanks and the
 * sound chooser. Back leaves only after the exit animations.
 */
package com.solsabex.letitgoforgiveness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.billing.BillingHelper;
import com.solsabex.letitgoforgiveness.util.BackgroundLockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DonateScreenTest extends Screens {

    private static DonateActivity openDonate() throws Exception {
        return openFromMenu(R.id.sm_donate, DonateActivity.class);
    }

    private static DonateActivity openOptions() throws Exception {
        DonateActivity donate = openDonate();
        donate.findViewById(R.id.tv_donate_show).performClick();
        // 600 ms covers the 500 ms fade-out and the swap to the options.
        idle(600);
        return donate;
    }

    @Test
    public void billingIsSetUpAndTheProductsAreListed() throws Exception {
        ShadowLog.clear();
        DonateActivity donate = openDonate();
        // Expects a "Donations" log line joining the small donation's title and price, produced
        // during onCreate once setup and the inventory query have run.
        assertTrue(ShadowLog.getLogsForTag("Donations").stream().anyMatch(log -> log.msg.equals("Small Donation$4.99")));
        // The store's parenthesised app name is cut off at the last " (".
        assertEquals("Large Donation", DonateActivity.getKeyPart(donate, "Large Donation (Balloon Release)"));
    }

    @Test
    public void theOptionsAreEnabledOnlyWhileShown() throws Exception {
        DonateActivity donate = openDonate();
        assertFalse(donate.findViewById(R.id.btn_small_donation).isEnabled());
        // performClick reaches onClick even on a disabled view, so this runs into the
        // donationsEnabled guard in purchase; the test passes as long as nothing happens and
        // nothing throws.
        donate.findViewById(R.id.btn_small_donation).performClick();

        donate.findViewById(R.id.tv_donate_show).performClick();
        idle(600);
        assertTrue(donate.donationsEnabled);
        assertEquals(View.VISIBLE, donate.findViewById(R.id.ll_donate_options).getVisibility());
        assertEquals(View.GONE, donate.findViewById(R.id.rl_donate_intro).getVisibility());
        assertTrue(donate.findViewById(R.id.btn_small_donation).isEnabled());
        assertTrue(donate.findViewById(R.id.tv_small_price).isEnabled());
        assertTrue(donate.findViewById(R.id.tv_small_label).isEnabled());

        // Hiding reverses everything: donations are turned off, the intro comes back and the
        // controls are disabled again.
        donate.findViewById(R.id.tv_donate_hide).performClick();
        idle(600);
        assertFalse(donate.donationsEnabled);
        assertEquals(View.VISIBLE, donate.findViewById(R.id.rl_donate_intro).getVisibility());
        assertFalse(donate.findViewById(R.id.btn_small_donation).isEnabled());
        assertFalse(donate.findViewById(R.id.tv_small_label).isEnabled());
    }

    @Test
    public void anUnpaidDonationFailsAndUnlocksNothing() throws Exception {
        DonateActivity donate = openOptions();
        // With no paid purchase arranged, the flow fails. A purchase_failed toast appears and no
        // amount is recorded.
        donate.findViewById(R.id.btn_medium_donation).performClick();
        assertEquals(donate.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(new BackgroundLockManager(donate).isLocked());
    }

    @Test
    public void aPaidDonationIsConsumedRecordedAndUnlocksEverything() throws Exception {
        DonateActivity donate = openOptions();
        ShadowLog.clear();
        // Arranges for the next purchase flow to succeed, so the small tier completes and is
        // consumed.
        BillingHelper.payNextPurchaseForTest();
        donate.findViewById(R.id.btn_small_donation).performClick();
        assertTrue(ShadowLog.getLogsForTag("DonateActivity").stream().anyMatch(log -> log.msg.startsWith("Success consuming")));
        BackgroundLockManager lock = new BackgroundLockManager(donate);
        assertFalse(lock.isLocked());
        // The recorded total is exactly 5 after one small donation starting from nothing.
        assertEquals(5f, lock.getDonationAmount(), 0f);

        MainActivity main = launchMain();
        // A new MainActivity reads the unlocked state: the menu shows its thanks and the first
        // sound loses its lock.
        assertEquals(View.VISIBLE, main.findViewById(R.id.sm_donate_thanks).getVisibility());
        main.findViewById(R.id.sm_sound).performClick();
        SoundChooserActivity sounds = follow(main, SoundChooserActivity.class);
        assertEquals(View.GONE, sounds.findViewById(R.id.iv_lock_1).getVisibility());
    }

    @Test
    public void backLeavesAfterTheExitAnimations() throws Exception {
        DonateActivity donate = openDonate();
        // The first back starts the animations; DonateAnimationListener finishes the activity
        // about a second later.
        donate.onBackPressed();
        assertFalse(donate.isFinishing());
        idle(1100);
        assertTrue(donate.isFinishing());
    }
}
