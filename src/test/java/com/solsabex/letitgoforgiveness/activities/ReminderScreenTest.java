/*
 * Checks the reminder screen reached from MainActivity's side menu against the "reminder" prefs,
 * the background lock and the shadowed AlarmManager and NotificationManager. Without a donation
 * the toggle opens DonateActivity and schedules nothing. After unlock, switching it on stores the
 * picked hour and minute, sets isOn and schedules a daily repeating alarm at that time, and
 * switching it off cancels that alarm. Firing the alarm must post one notification that opens
 * MainActivity.
 */
package com.solsabex.letitgoforgiveness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.solsabex.letitgoforgiveness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderScreenTest extends Screens {

    /**
     * Shadow of the application's AlarmManager, which records alarms instead of scheduling them,
     * so tests can inspect and fire them.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theScreenShowsTheSavedReminderAndTheLock() throws Exception {
        ReminderActivity reminder = openFromMenu(R.id.sm_reminder, ReminderActivity.class);
        TimePicker picker = (TimePicker) reminder.findViewById(R.id.tp_reminder);
        // With no saved reminder, the picker starts at 11:30, the toggle is off and the lock is
        // shown.
        assertEquals(11, picker.getHour());
        assertEquals(30, picker.getMinute());
        assertFalse(reminder.toggleButton.isChecked());
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.iv_lock).getVisibility());

        // commit writes synchronously, so the next screen opened reads the saved 7:05 and isOn.
        prefs("reminder").edit().putInt("hour", 7).putInt("minute", 5).putBoolean("isOn", true).commit();
        unlock();
        reminder = openFromMenu(R.id.sm_reminder, ReminderActivity.class);
        picker = (TimePicker) reminder.findViewById(R.id.tp_reminder);
        assertEquals(7, picker.getHour());
        assertEquals(5, picker.getMinute());
        assertTrue(reminder.toggleButton.isChecked());
        assertEquals(View.GONE, reminder.findViewById(R.id.iv_lock).getVisibility());
    }

    @Test
    public void theLockedToggleOpensDonateAndSchedulesNothing() throws Exception {
        ReminderActivity reminder = openFromMenu(R.id.sm_reminder, ReminderActivity.class);
        reminder.toggleButton.performClick();
        follow(reminder, DonateActivity.class);
        // contains is false only if isOn was never written, not even as false.
        assertFalse(prefs("reminder").contains("isOn"));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void theUnlockedToggleSchedulesAndCancelsTheDailyAlarm() throws Exception {
        unlock();
        ReminderActivity reminder = openFromMenu(R.id.sm_reminder, ReminderActivity.class);
        TimePicker picker = (TimePicker) reminder.findViewById(R.id.tp_reminder);
        picker.setHour(21);
        picker.setMinute(15);
        ToggleButton toggle = reminder.toggleButton;
        toggle.performClick();
        assertEquals(21, prefs("reminder").getInt("hour", 0));
        assertEquals(15, prefs("reminder").getInt("minute", 0));
        assertTrue(prefs("reminder").getBoolean("isOn", false));
        // peekNextScheduledAlarm reads the alarm without removing it.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // An interval of INTERVAL_DAY means the alarm repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        // Together with the hour and minute checks, this demands the next 21:15: if the clock
        // already reads 22:00, the trigger must fall on the next day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        toggle.performClick();
        assertFalse(prefs("reminder").getBoolean("isOn", true));
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // After switching it on again, changing the picker must leave the toggle off with no alarm
        // left.
        toggle.performClick();
        picker.setHour(8);
        assertFalse(toggle.isChecked());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void theAlarmPostsANotificationThatOpensTheApp() throws Exception {
        unlock();
        ReminderActivity reminder = openFromMenu(R.id.sm_reminder, ReminderActivity.class);
        reminder.toggleButton.performClick();
        // fireAlarm sends the alarm's pending intent; the short idle lets the main looper deliver
        // it before the notification is checked.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle(10);

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(context().getString(R.string.reminder_notification_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's content intent is a PendingIntent; its saved intent names the screen
        // it opens.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
