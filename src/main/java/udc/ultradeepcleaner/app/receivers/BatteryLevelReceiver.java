/*
 * Turns battery-level broadcasts into low-battery notifications for two bands: above 20% up to
 * 30%, and 20% or below. Each band fires at most once until the level climbs back above 30%. Each
 * band is also limited to once per 24 hours through timestamps in ReceiverPrefs. No alert is shown
 * during the first hour after install.
 */
package udc.ultradeepcleaner.app.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import udc.ultradeepcleaner.app.R;

public class BatteryLevelReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BatteryReceive","onReceive: ");

        int level = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        // The result is a float percentage; for example, level 45 with scale 100 gives 45.0. If
        // both extras are missing, (-1*100)/-1 gives 100.0, which only re-arms the flags.
        float percent = (float) (level * 100) / scale;

        ReceiverPrefs prefs = new ReceiverPrefs(context);
        // The stored times default to 0, so before any alert has been shown both differences are
        // huge and both checks pass.
        boolean timePassed30 = (System.currentTimeMillis() - prefs.getBatteryAlertTime30()) >= ReceiverPrefs.ONE_DAY_MILLIS;
        boolean timePassed20 = (System.currentTimeMillis() - prefs.getBatteryAlertTime20()) >= ReceiverPrefs.ONE_DAY_MILLIS;

        // No battery alerts during the first hour after install
        SharedPreferences prefs2 = context.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE);
        // If the key is absent, the default is the current time, so firstHour stays true and no
        // battery alert is shown.
        long first_install_date = prefs2.getLong("app_install_time", System.currentTimeMillis());
        boolean firstHour = System.currentTimeMillis() - first_install_date < TimeUnit.HOURS.toMillis(1);


        // Rising above 30% re-arms both bands, so each can fire once again after the next drop.
        if (percent > 30) {
            prefs.setExtremeNotificationEnabled(true);
            prefs.setUltraNotificationEnabled(true);
        }

        // For example, at 25% with the ultra flag still true and more than a day since the last
        // 30% alert, the notification fires. The flag is then cleared and the time recorded, so
        // further broadcasts in this band post nothing.
        if (percent > 20 && percent <= 30 && prefs.isUltraNotificationEnabled() && timePassed30 && !firstHour) {
            NotificationHelper nh = new NotificationHelper();
            nh.showSimpleNotification(context, R.array.battery_30, NotificationHelper.NotificationType.BATTERY_30);

            prefs.setUltraNotificationEnabled(false);
            prefs.setBatteryAlertTime30(System.currentTimeMillis());
        }

        // This band is independent of the one above. At 15%, only this block can fire, and its own
        // flag and timestamp gate it in the same way.
        if (percent <= 20 && prefs.isExtremeNotificationEnabled() && timePassed20 && !firstHour) {
            NotificationHelper nh = new NotificationHelper();
            nh.showSimpleNotification(context, R.array.battery_20, NotificationHelper.NotificationType.BATTERY_20);
            prefs.setExtremeNotificationEnabled(false);
            prefs.setBatteryAlertTime20(System.currentTimeMillis());
        }
    }
}
