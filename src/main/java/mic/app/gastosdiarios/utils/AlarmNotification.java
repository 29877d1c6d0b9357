/*
 * set and cancel build the same broadcast PendingIntent for Receiver, with request code 0 and no
 * extras. cancel therefore matches the alarm that set registered, and a second set replaces the
 * first. When the alarm fires, Receiver makes sure the channel exists and posts a notification
 * that opens ActivitySplash.
 */
package mic.app.gastosdiarios.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivitySplash;

/**
 * The daily reminder: a repeating alarm whose receiver posts a notification that opens the app.
 * With showMessage the user is told when the alarm is set or cancelled.
 */
public class AlarmNotification {
    /**
     * Notification channel id, used both when creating the channel and when building the
     * notification.
     */
    private static final String CHANNEL = "daily_reminder";

    private final Context context;
    private final boolean showMessage;
    private final AlarmManager alarmManager;

    public AlarmNotification(Context context, boolean showMessage) {
        this.context = context;
        this.showMessage = showMessage;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(context, Receiver.class);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        // FLAG_UPDATE_CURRENT updates the existing matching intent instead of creating a second
        // one.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Repeats every day from the next hour:minute to come. */
    public void set(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: at 21:00:30, set(20, 30) gives 20:30 today, which has passed, so the first
        // alarm is 20:30 tomorrow. set(21, 0) also moves to tomorrow because of the <= comparison.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // RTC_WAKEUP fires at that wall-clock time even if the device sleeps, and INTERVAL_DAY
        // repeats it every day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getPendingIntent());
        if (showMessage) {
            // Locale.US keeps the digits ASCII and zero-padded, so 8 and 5 show as 08:05.
            Toast.makeText(context, context.getString(R.string.message_alarm_set,
                    String.format(java.util.Locale.US, "%02d:%02d", hour, minute)), Toast.LENGTH_SHORT).show();
        }
    }

    public void cancel() {
        alarmManager.cancel(getPendingIntent());
        if (showMessage) {
            Toast.makeText(context, R.string.message_alarm_cancelled, Toast.LENGTH_SHORT).show();
        }
    }

    /** Posts the reminder notification when the alarm goes off. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O. Creating an existing channel again adds no
            // duplicate, so this can run on every alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        context.getString(R.string.settings_notifications), NotificationManager.IMPORTANCE_DEFAULT));
            }
            PendingIntent open = PendingIntent.getActivity(context, 0,
                    new Intent(context, ActivitySplash.class), PendingIntent.FLAG_IMMUTABLE);
            // The fixed id 1 makes a new reminder replace an earlier one still shown instead of
            // stacking. setAutoCancel removes it once tapped.
            manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(R.drawable.sign_small_expense)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.message_reminder))
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
