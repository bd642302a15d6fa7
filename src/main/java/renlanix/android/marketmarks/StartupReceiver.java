/*
 * When its broadcast arrives and auto-update is enabled in the preferences, schedules a repeating
 * wake-up alarm that broadcasts to CheckUpdatesReceiver.
 */
package renlanix.android.marketmarks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import renlanix.android.marketmarks.data.PreferenceSettings;

/** {@link BroadcastReceiver} that registers alarm for update checks. */
public class StartupReceiver extends BroadcastReceiver
{

    /** {@inheritDoc} */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (PreferenceSettings.getInstance(context.getApplicationContext()).isAutoUpdateEnabled())
        {
            /* First check will follow 1 hour after boot, after that, check every 6 hours. */
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.HOUR, 1);
            // Request code 0 with the same intent yields a matching PendingIntent on every call.
            // setRepeating therefore replaces any earlier alarm rather than adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, CheckUpdatesReceiver.class), 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device. INTERVAL_HOUR * 6 is 3,600,000
            // * 6 = 21,600,000 ms.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR * 6, pendingIntent);
        }
    }
}
