/*
 * Estimates how long the battery lasts in the normal, ultra and extreme saving modes and applies a
 * mode by writing screen brightness and screen timeout into system settings. Estimates come from
 * the sticky battery broadcast and are pushed to keyed listeners when a listener is added, on
 * every battery-changed broadcast and after each apply. The applied mode is kept by name in the
 * "energy_prefs" preferences and read back to compute the minutes left. isRunning reports whether
 * writing system settings is allowed, and startFromActivity opens the system screen that grants
 * it.
 */
package udc.ultradeepcleaner.app.cleaning;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Battery saver: estimates how long the battery lasts in each saving mode and applies a mode
 * to the device's screen settings.
 */
public class ActionController {

    /** Minutes a full battery lasts with no saving mode. */
    private static final int FULL_BATTERY_MINUTES = 600;
    /**
     * MODES, MODE_FACTORS, MODE_BRIGHTNESS and MODE_TIMEOUT are parallel arrays indexed by mode 0
     * to 3, where 0 is the "none" mode that holds until a mode is stored.
     */
    private static final String[] MODES = {"none", "normal", "ultra", "extreme"};
    private static final float[] MODE_FACTORS = {1f, 1.15f, 1.4f, 1.8f};
    /** Screen brightness (0-255) and screen timeout (ms) each mode sets. */
    private static final int[] MODE_BRIGHTNESS = {-1, 128, 77, 26};
    /**
     * apply is only called with 1, 2 or 3, so the -1 entries of mode 0 are never written.
     */
    private static final int[] MODE_TIMEOUT = {-1, 60000, 30000, 15000};

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Adding under a key already present replaces that key's listener.
     */
    private final Map<String, EnergyListener> listeners = new WeakHashMap<>();

    public ActionController(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("energy_prefs", Context.MODE_PRIVATE);
        // Every battery change recomputes the estimates for all listeners, so the battery screen
        // follows charging and draining without polling.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyListeners();
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Whether the app may change the system settings that the modes use. */
    public boolean isRunning() {
        // Below Android 6 the settings permission is granted at install, so only API 23 and later
        // need the user's grant that canWrite reports.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /** Asks the user for the permission to change system settings. */
    public void startFromActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The "package:" data makes the settings screen open on this app's own entry.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        activity.startActivity(intent);
    }

    public void applyNormal() {
        apply(1);
    }

    public void applyUltra() {
        apply(2);
    }

    public void applyExtreme() {
        apply(3);
    }

    private void apply(int mode) {
        // Brightness is switched to manual first, otherwise automatic brightness would keep
        // overriding the value written next.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MODE_BRIGHTNESS[mode]);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, MODE_TIMEOUT[mode]);
        // The mode is stored by name; getAppliedMode maps it back to its index.
        prefs.edit().putString("mode", MODES[mode]).apply();
        // Listeners are notified after the mode is saved, so minutesLeft already uses the new
        // mode's factor.
        notifyListeners();
    }

    /** Battery charge in percent, from the sticky battery broadcast. */
    private float getBatteryPercent() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Without a battery broadcast the charge counts as 0%, which makes every estimate 0
        // minutes.
        if (battery == null) return 0;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level 40 on scale 200 gives 20%; a missing level or a scale of 0 or less gives 0 rather
        // than a division by zero.
        return level < 0 || scale <= 0 ? 0 : level * 100f / scale;
    }

    private int estimateMinutes(float percent, int mode) {
        // At 50% in ultra: 0.5 × 600 × 1.4 = 420 minutes, rounded to the nearest minute.
        return Math.round(percent / 100f * FULL_BATTERY_MINUTES * MODE_FACTORS[mode]);
    }

    private int getAppliedMode() {
        // A stored name that matches no mode falls back to 0, the "none" mode.
        String applied = prefs.getString("mode", MODES[0]);
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i].equals(applied)) return i;
        }
        return 0;
    }

    private EnergyStatus getStatus() {
        float percent = getBatteryPercent();
        // The status carries only modes 1 to 3; the "none" estimate shows up only as minutesLeft.
        return new EnergyStatus(estimateMinutes(percent, 1), estimateMinutes(percent, 2), estimateMinutes(percent, 3));
    }

    /** Minutes the battery lasts with the mode applied now. */
    private int getMinutesLeft() {
        return estimateMinutes(getBatteryPercent(), getAppliedMode());
    }

    private void notifyListeners() {
        EnergyStatus status = getStatus();
        int minutesLeft = getMinutesLeft();
        for (EnergyListener listener : listeners.values())
            listener.onEnergyChanged(status, minutesLeft);
    }

    public void addListener(String key, EnergyListener listener) {
        listeners.put(key, listener);
        // A new listener receives the current values at once, before any battery change arrives.
        listener.onEnergyChanged(getStatus(), getMinutesLeft());
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    public interface EnergyListener {
        void onEnergyChanged(EnergyStatus status, int minutesLeft);
    }

    /** How many minutes the battery lasts in each mode. */
    public static class EnergyStatus {
        private final int normal, ultra, extreme;

        public EnergyStatus(int normal, int ultra, int extreme) {
            this.normal = normal;
            this.ultra = ultra;
            this.extreme = extreme;
        }

        public int getNormalMinutes() {
            return normal;
        }

        public int getUltraMinutes() {
            return ultra;
        }

        public int getExtremeMinutes() {
            return extreme;
        }
    }
}
