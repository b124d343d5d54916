/*
 * Wraps a private SharedPreferences file named receiver_prefs. The battery and power receivers use
 * it to keep alert flags, last alert times and the last charging state between broadcasts. Every
 * accessor reopens the file through prefs(). Every setter uses apply(), which updates the
 * in-memory values at once and writes to disk in the background, so a read right after a set sees
 * the new value.
 */
package udc.ultradeepcleaner.app.receivers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class ReceiverPrefs {
    private final Context context;
    /**
     * 24 hours is 86,400,000 ms; it is the minimum gap between two alerts of the same battery
     * band.
     */
    public static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);

    public ReceiverPrefs(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("receiver_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Defaults to true, so the 30% band is armed on first run.
     */
    public boolean isUltraNotificationEnabled() {
        return prefs().getBoolean("ultra_receiver_notification", true);
    }

    public void setUltraNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean("ultra_receiver_notification", enabled).apply();
    }

    /**
     * Defaults to true, so the 20% band is also armed on first run.
     */
    public boolean isExtremeNotificationEnabled() {
        return prefs().getBoolean("extreme_receiver_notification", true);
    }

    public void setExtremeNotificationEnabled(boolean enabled) {
        prefs().edit().putBoolean("extreme_receiver_notification", enabled).apply();
    }

    /**
     * Stored under the key "receiver_prefs", the same string as the file name. It defaults to 0,
     * which means no alert has been shown yet.
     */
    public long getBatteryAlertTime30() {
        return prefs().getLong("receiver_prefs", 0L);
    }

    public void setBatteryAlertTime30(long time) {
        prefs().edit().putLong("receiver_prefs", time).apply();
    }

    public long getBatteryAlertTime20() {
        return prefs().getLong("battery_alert_time_20", 0L);
    }

    public void setBatteryAlertTime20(long time) {
        prefs().edit().putLong("battery_alert_time_20", time).apply();
    }

    /**
     * Defaults to false, so the first charging broadcast after install counts as a change.
     */
    public boolean getLastChargingStatus() {
        return prefs().getBoolean("last_charging_status", false);
    }

    public void setLastChargingStatus(boolean value) {
        prefs().edit().putBoolean("last_charging_status", value).apply();
    }

    public void setChargingNotifyTime(long time) {
        prefs().edit().putLong("charging_notify_time", time).apply();
    }
}
