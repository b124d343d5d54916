/*
 * Schedules a one-shot broadcast to the given receiver after delay milliseconds of wall-clock
 * time; calling again with the same receiver and code reuses the same PendingIntent, so the new
 * alarm replaces the earlier one.
 */
package udc.ultradeepcleaner.app.animation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {

    public static void schedule(Context context, Class<? extends BroadcastReceiver> receiver, int code, long delay) {
        Intent intent = new Intent(context, receiver);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(0, System.currentTimeMillis() + delay, pendingIntent);
    }
}
