/*
 * Reads total and used memory from ActivityManager in megabytes and runs a boost. When the kill
 * permission is granted, the boost kills the background processes of every non-system package
 * other than this app. On the first boost in a cycle it works out a freed amount, sets boosting,
 * schedules a boost alarm and tells listeners. From then on the used-memory reading stays fixed at
 * the value before the boost minus that amount. reset clears both the flag and the cached reading.
 * Listeners receive canBoost as the negation of boosting.
 */
package udc.ultradeepcleaner.app.cleaning;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import udc.ultradeepcleaner.app.alarms.BoostAlarm;
import udc.ultradeepcleaner.app.animation.AlarmScheduler;

public class BoostMonitor {

    private final Context context;
    private boolean boosting = false;
    /**
     * Zero means no cached reading; any positive value is returned by getUsedMemoryMb without
     * querying again.
     */
    private long cachedUsedMb = 0;
    private final Map<String, BoostListener> listeners = new WeakHashMap<>();

    public BoostMonitor(Context context) {
        this.context = context;
    }

    private boolean hasKillBackgroundProcesses() {
        return context.checkCallingOrSelfPermission(
                "android.permission.KILL_BACKGROUND_PROCESSES") == PackageManager.PERMISSION_GRANTED;
    }

    public void addListener(String key, BoostListener listener) {
        if (listeners.get(key) != null)
             FirebaseCrashlytics
                    .getInstance()
                    .recordException(
                            new IllegalStateException("Boost listener with this tag has been already set")
                    );
        listeners.put(key, listener);
        // The new listener gets the current state right away, which is true whenever no boost is
        // active.
        listener.onBoostStateChanged(!boosting);
    }

    public long getTotalMemoryMb() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        // 1048576 is 1024 × 1024, converting bytes to megabytes with truncation.
        return memoryInfo.totalMem / 1048576L;
    }

    public long getUsedMemoryMb() {
        if (cachedUsedMb > 0) return cachedUsedMb;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        cachedUsedMb = (memoryInfo.totalMem - memoryInfo.availMem) / 1048576L;
        return cachedUsedMb;
    }

    public void reset() {
        boosting = false;
        cachedUsedMb = 0;
        for (BoostListener val : listeners.values())
            val.onBoostStateChanged(!boosting);
    }

    public void removeListener(String tag) {
        listeners.remove(tag);
    }

    public int boost() {
        long usedMb = getUsedMemoryMb();
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String myPackage = context.getApplicationContext().getPackageName();
        // Without the permission no processes are killed, but the freed-amount calculation below
        // still runs.
        if (hasKillBackgroundProcesses()) {
            for (ApplicationInfo packageInfo : packages) {
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM &&
                        !packageInfo.packageName.equals(myPackage)) {
                    try {
                        // Any exception is swallowed, so one failing package does not stop the
                        // loop.
                        activityManager.killBackgroundProcesses(packageInfo.packageName);
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (!boosting) {
            // freed memory: the reading shown before the kills less a fresh one after them
            cachedUsedMb = 0;
            int value = (int) (usedMb - getUsedMemoryMb());
            cachedUsedMb = usedMb;
            if (value <= 0) {
                // A random amount below a tenth of total memory: with 4000 MB total, value falls
                // between 0 and 399.
                int size = (int) (getTotalMemoryMb() / 10);
                // Random.nextInt throws on a non-positive bound, so total memory under 10 MB still
                // gives a bound of 1.
                if (size <= 0) size = 1;
                value = new Random().nextInt(size);
            }
            cachedUsedMb -= value;
            // The alarm fires 20 minutes later; 14121 is its request code.
            AlarmScheduler.schedule(context, BoostAlarm.class, 14121, TimeUnit.MINUTES.toMillis(20));
            boosting = true;
            for (BoostListener val : listeners.values())
                val.onBoostStateChanged(!boosting);
            return value;
        }
        // While a boost is active, further calls still kill processes but return 0 and leave the
        // cached reading unchanged.
        return 0;
    }

    public interface BoostListener {
        void onBoostStateChanged(boolean canBoost);
    }
}
