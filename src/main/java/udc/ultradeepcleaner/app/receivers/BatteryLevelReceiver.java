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

        int i = intent.getIntExtra("level", -1);
        int j = intent.getIntExtra("scale", -1);
        float f2 = (float) (i * 100) / j;

        ReceiverPrefs prefs = new ReceiverPrefs(context);
        boolean timePassed30 = (System.currentTimeMillis() - prefs.getLastAlertTime()) >= ReceiverPrefs.ONE_DAY_MILLIS;
        boolean timePassed20 = (System.currentTimeMillis() - prefs.getLastBatteryAlertTime()) >= ReceiverPrefs.ONE_DAY_MILLIS;

        // No battery alerts during the first hour after install
        SharedPreferences prefs2 = context.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE);
        long first_install_date = prefs2.getLong("app_install_time", System.currentTimeMillis());
        boolean firstHour = System.currentTimeMillis() - first_install_date < TimeUnit.HOURS.toMillis(1);


        if (f2 > 30) {
            prefs.setExtremeNotificationEnabled(true);
            prefs.setUltraNotificationEnabled(true);
        }

        if (f2 > 20 && f2 <= 30 && prefs.isUltraNotificationEnabled() && timePassed30 && !firstHour) {
            NotificationHelper nh = new NotificationHelper();
            nh.showSimpleNotification(context, R.array.battery_30, NotificationHelper.NotificationType.BATTERY_30);

            prefs.setUltraNotificationEnabled(false);
            prefs.setBatteryAlertTime30(System.currentTimeMillis());
        }

        if (f2 <= 20 && prefs.isExtremeNotificationEnabled() && timePassed20 && !firstHour) {
            NotificationHelper nh = new NotificationHelper();
            nh.showSimpleNotification(context, R.array.battery_20, NotificationHelper.NotificationType.BATTERY_20);
            prefs.setExtremeNotificationEnabled(false);
            prefs.setBatteryAlertTime20(System.currentTimeMillis());
        }
    }
}
