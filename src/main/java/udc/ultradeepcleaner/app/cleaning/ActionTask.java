package udc.ultradeepcleaner.app.cleaning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import udc.ultradeepcleaner.app.alarms.CoolAlarm;
import udc.ultradeepcleaner.app.animation.AlarmScheduler;

/**
 * CPU cooler: the device temperature (read from the battery sensor), the apps that load it,
 * and the cooling that lowers the temperature until the cool alarm makes it available again.
 */
public class ActionTask {

    /** From this temperature (°C) on the CPU counts as hot. */
    private static final float HOT_TEMPERATURE = 37f;

    private final Context context;
    private final Map<String, TemperatureListener> listeners = new WeakHashMap<>();
    private int cooledBy = 0;

    public ActionTask(Context context) {
        this.context = context;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyListeners();
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private float getSensorTemperature() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /** While cooled, the temperature shown is at least that many degrees under the hot line. */
    private float getTemperature() {
        float sensor = getSensorTemperature();
        return cooledBy == 0 ? sensor : Math.min(sensor, HOT_TEMPERATURE) - cooledBy;
    }

    private boolean isHot() {
        return getTemperature() >= HOT_TEMPERATURE;
    }

    /** Cools the CPU down by a few degrees; the cool alarm makes cooling available again later. */
    public void start() {
        cool(new Random().nextInt(5) + 3);
        AlarmScheduler.schedule(context, CoolAlarm.class, 31272, TimeUnit.MINUTES.toMillis(20));
    }

    /** Sets how many degrees the CPU is cooled down by; 0 ends the cooling. */
    public void cool(int degrees) {
        cooledBy = degrees;
        notifyListeners();
    }

    private void notifyListeners() {
        for (TemperatureListener listener : listeners.values())
            listener.onTemperatureChanged(getTemperature(), isHot());
    }

    /** The installed apps, largest first. */
    public List<CacheEntry> getTopItems(int count) {
        PackageManager pm = context.getPackageManager();
        String ownPackage = context.getPackageName();
        ArrayList<CacheEntry> items = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(ownPackage)) {
                long size = app.sourceDir == null ? 0 : new File(app.sourceDir).length();
                items.add(new CacheEntry(app.loadLabel(pm).toString(), size));
            }
        }
        Collections.sort(items, (a, b) -> Long.compare(b.getSize(), a.getSize()));
        return new ArrayList<>(items.subList(0, Math.min(count, items.size())));
    }

    public void addListener(String key, TemperatureListener listener) {
        listeners.put(key, listener);
        listener.onTemperatureChanged(getTemperature(), isHot());
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    public interface TemperatureListener {
        void onTemperatureChanged(float temperature, boolean isHot);
    }

    public static class CacheEntry {
        private final String name;
        private final long size;

        public CacheEntry(String name, long size) {
            this.name = name;
            this.size = size;
        }

        public String getName() {
            return name;
        }

        /** Size in bytes. */
        public long getSize() {
            return size;
        }
    }
}
