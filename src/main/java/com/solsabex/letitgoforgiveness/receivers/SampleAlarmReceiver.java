/*
 * Schedules and delivers the daily reminder. setAlarm reads the saved time and registers a daily
 * repeating alarm. Each broadcast reaches onReceive, which makes sure the notification channel
 * exists and then posts one notification. setAlarm and cancelAlarm both build their PendingIntent
 * in getAlarmIntent, so cancel matches what set registered.
 */
package com.solsabex.letitgoforgiveness.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solsabex.letitgoforgiveness.R;
import com.solsabex.letitgoforgiveness.activities.MainActivity;

import java.util.Calendar;

/**
 * The daily reminder: ReminderActivity schedules it at the time it saved in "reminder", and each
 * alarm posts a notification that opens MainActivity.
 */
public class SampleAlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminder";
    /**
     * A fixed id means each day's notification replaces the one before it instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every alarm; creating a channel that already exists with the
        // same id does not add a second one.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));

        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.balloon)
                .setContentTitle(context.getString(R.string.reminder_notification_title))
                .setContentText(context.getString(R.string.reminder_notification_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Repeats daily from the next time of day saved as "hour" and "minute" in "reminder".
     */
    public void setAlarm(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("reminder", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        // With nothing saved, the reminder defaults to 11:30.
        calendar.set(Calendar.HOUR_OF_DAY, preferences.getInt("hour", 11));
        calendar.set(Calendar.MINUTE, preferences.getInt("minute", 30));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // If today's time has already passed, or is exactly now, the alarm moves to tomorrow. At
        // 14:00 with 11:30 saved, the first alarm is tomorrow at 11:30; at 09:00 it is today at
        // 11:30.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // RTC_WAKEUP fires at wall-clock time and wakes the device, then repeats every
        // INTERVAL_DAY.
        getAlarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getAlarmIntent(context));
    }

    public void cancelAlarm(Context context) {
        // The cancel works because getAlarmIntent rebuilds an equal PendingIntent: same receiver,
        // request code 0 and flags.
        getAlarmManager(context).cancel(getAlarmIntent(context));
    }

    private static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getAlarmIntent(Context context) {
        // setAlarm and cancelAlarm share this intent so that they refer to the same alarm.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, SampleAlarmReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
    }
}
