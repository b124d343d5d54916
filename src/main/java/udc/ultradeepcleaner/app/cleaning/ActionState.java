/*
 * Holds a summary of four junk counts and pushes it to listeners registered under string tags. A
 * shared-preferences flag decides the counts: while it is unset, each refresh draws four random
 * counts, and once it is set every count is zero. startCleaning steps through up to 20 installed
 * packages on a timer and reports a percentage and source path for each. After the last package it
 * sets the flag, schedules a junk alarm and cancels the timer. It then refreshes, so every
 * listener receives the all-zero summary.
 */
package udc.ultradeepcleaner.app.cleaning;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import udc.ultradeepcleaner.app.alarms.JunkAlarm;
import udc.ultradeepcleaner.app.animation.AlarmScheduler;

public class ActionState {

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Keyed by tag, so adding a listener under an existing tag replaces the earlier one.
     */
    private final Map<String, JunkListener> listeners = new WeakHashMap<>();
    /**
     * The last summary sent out; it stays null until the first refresh. A listener added later
     * receives this summary instead of a new random draw.
     */
    private JunkEvent junkEvent;

    public ActionState(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("jm_p", Context.MODE_PRIVATE);
    }

    private boolean isCleaningDone() {
        // Defaults to false, so before any cleaning has completed refresh produces nonzero counts.
        return prefs.getBoolean("fko", false);
    }

    public void setCleaningDone(boolean done) {
        prefs.edit().putBoolean("fko", done).apply();
    }

    public void addListener(String key, JunkListener junkListener) {
        // A duplicate tag is only recorded as a non-fatal Crashlytics report; the put below still
        // replaces the old listener.
        if (listeners.get(key) != null)
            FirebaseCrashlytics
                    .getInstance()
                    .recordException(
                            new IllegalStateException("Junk listener with this tag has been already set")
                    );
        listeners.put(key, junkListener);
        if (junkEvent != null)
            junkListener.onJunkChanged(junkEvent);
        else refresh();
    }

    public void refresh() {
        if (!isCleaningDone()) {
            // Ranges from the bounds plus offsets: cache 5–24, residual 10–24, temporary 15–44,
            // garbage 10–34, so the total falls between 40 and 126.
            junkEvent = new JunkEvent(
                    new Random().nextInt(20) + 5,
                    new Random().nextInt(15) + 10,
                    new Random().nextInt(30) + 15,
                    new Random().nextInt(25) + 10
            );
        } else {
            junkEvent = new JunkEvent(0, 0, 0, 0);
        }
        for (JunkListener listener : listeners.values())
            listener.onJunkChanged(junkEvent);
    }

    public void removeListener(String tag) {
        listeners.remove(tag);
    }

    /* walks the first installed packages on a timer, reporting each one */
    public void startCleaning(ProgressListener progressListener) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        // Only the first 20 entries, in the order the package manager returns them, are reported.
        List<ApplicationInfo> cut = packages.subList(0, Math.min(packages.size(), 20));
        Timer timer = new Timer();
        // java.util.Timer fires the first tick after 80 ms and then every 80 ms on its own
        // background thread, so the progress callbacks do not run on the main thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            int i = 0;
            @Override
            public void run() {
                // The last index is handled by the else branch. With 20 packages, ticks for i =
                // 0..18 report 5, 10 … 95, and the tick for i = 19 reports 100 and finishes. A
                // single package finishes on the first tick at 100.
                if(i < cut.size() - 1) {
                    progressListener.onProgress((int) ((float) (i + 1) / (float) cut.size() * 100), cut.get(i).sourceDir);
                    i++;
                } else {
                    progressListener.onProgress((int) ((float) (i + 1) / (float) cut.size() * 100), cut.get(i).sourceDir);
                    setCleaningDone(true);
                    junkEvent = new JunkEvent(0, 0, 0, 0);
                    // The alarm fires 20 minutes later; 23151 is the request code passed to the
                    // scheduler.
                    AlarmScheduler.schedule(context, JunkAlarm.class, 23151, TimeUnit.MINUTES.toMillis(20));
                    progressListener.onComplete();
                    timer.purge();
                    timer.cancel();
                    // This runs after the flag is set, so refresh takes the zero branch and every
                    // listener receives zeros.
                    refresh();
                }
            }
        }, 80, 80);
    }

    /* interfaces */

    public interface JunkListener {
        void onJunkChanged(JunkEvent junkEvent);
    }

    public interface ProgressListener {
        /* percent done and source path of the current package */
        void onProgress(int percent, String sourcePath);
        /* job done */
        void onComplete();
    }

    public static class JunkEvent {

        private final int cache, residual, temporary, garbage;

        public JunkEvent(int cache, int residual, int temporary, int garbage) {
            this.cache = cache;
            this.residual = residual;
            this.temporary = temporary;
            this.garbage = garbage;
        }

        public int getTotal() {
            return
                    cache + residual + temporary + garbage;
        }

        public int getCache() {
            return cache;
        }

        public int getResidual() {
            return residual;
        }

        public int getTemporary() {
            return temporary;
        }

        public int getGarbage() {
            return garbage;
        }
    }
}
