/*
 * Posts a charging notification once for each transition into the charging state. It compares the
 * current battery status with the last charging flag stored in ReceiverPrefs. Nothing is posted
 * within one minute of install.
 */
package udc.ultradeepcleaner.app.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import java.util.concurrent.TimeUnit;

import udc.ultradeepcleaner.app.R;

public class PowerConnectionReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Only BATTERY_STATUS_CHARGING counts as charging; a full battery or a missing extra (-1)
        // is treated as not charging.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;

        ReceiverPrefs prefs = new ReceiverPrefs(context);

        boolean stateChanged = isCharging != prefs.getLastChargingStatus();
        // The new status is stored before the check, so a repeated charging broadcast sees no
        // change and posts nothing.
        prefs.setLastChargingStatus(isCharging);

        // No charging alert within the first minute after install
        SharedPreferences prefs2 = context.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE);
        long first_install_date = prefs2.getLong("app_install_time", System.currentTimeMillis());
        // If the install time is absent, it defaults to now, so firstInstall stays true and no
        // charging notification is shown.
        boolean firstInstall = System.currentTimeMillis() - first_install_date < TimeUnit.MINUTES.toMillis(1);

        if (isCharging && stateChanged && !firstInstall) {
            NotificationHelper nh = new NotificationHelper();
            nh.showSimpleNotification(context, R.array.battery_charging, NotificationHelper.NotificationType.BATTERY_CHARGING);
            prefs.setChargingNotifyTime(System.currentTimeMillis());
        }
    }
}
