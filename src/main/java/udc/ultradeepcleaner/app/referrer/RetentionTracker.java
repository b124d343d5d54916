/*
 * Sends retention postbacks for days 1, 3 and 7, counted from a persisted start time, using the
 * cnv_id and srv_id that InstallReferrerHandler stored. checkRetention works out whole elapsed
 * days, picks the milestone crossed since the last saved day, and sends it. The day is saved only
 * after a successful send, so a failed send is retried on a later check. When no milestone is
 * crossed, the current day is saved at once.
 */
package udc.ultradeepcleaner.app.referrer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import udc.ultradeepcleaner.app.utilitservices.statnatlibrary.RequestSender;

public class RetentionTracker {
    private final AnalyticsHelper analytics;
    private final RequestSender requestSender;
    private final InstallReferrerHandler referrerTracker;
    private final SharedPreferences prefs;

    public RetentionTracker(Context context,
                            AnalyticsHelper analytics,
                            RequestSender requestSender,
                            InstallReferrerHandler referrerTracker) {
        this.analytics = analytics;
        this.requestSender = requestSender;
        this.referrerTracker = referrerTracker;
        this.prefs = context.getSharedPreferences("retention_prefs", Context.MODE_PRIVATE);
    }

    private enum RetentionMilestone {
        RETENTION1, RETENTION3, RETENTION7
    }

    private void sendRetentionPostback(RetentionMilestone milestone, Runnable onSuccess) {
        // No failure callback is passed, so a failed send saves nothing and the same milestone is
        // picked again next time.
        requestSender.sendStatisticSimple(
                referrerTracker.getCnvId(),
                referrerTracker.getSrvId(),
                getEventName(milestone),
                () -> logRetentionEvent(milestone, onSuccess),
                null
        );
    }

    private void logRetentionEvent(RetentionMilestone milestone, Runnable onSuccess) {
        // Logs the lower-cased enum name, such as "retention3". It then runs onSuccess, which
        // saves the day.
        analytics.logEvent(milestone.name().toLowerCase());
        onSuccess.run();
    }

    /**
     * The highest milestone is tested first. A jump from day 0 to day 8 returns RETENTION7 only,
     * and day 0 to day 4 returns RETENTION3. RETENTION1 needs lastDay to be exactly 0.
     */
    private RetentionMilestone getRetentionMilestone(int lastDay, int currentDay) {
        if (lastDay < 7 && currentDay >= 7) {
            return RetentionMilestone.RETENTION7;
        } else if (lastDay < 3 && currentDay >= 3) {
            return RetentionMilestone.RETENTION3;
        } else if (lastDay == 0 && currentDay >= 1) {
            return RetentionMilestone.RETENTION1;
        }
        return null;
    }

    private long getInstallTime() {
        // Zero means the time is unset. The first call stores the current time, so day counting
        // starts at the first checkRetention call, not at the actual install.
        long time = prefs.getLong("install_time", 0);
        if (time == 0) {
            time = System.currentTimeMillis();
            prefs.edit().putLong("install_time", time).apply();
        }
        return time;
    }

    private void onRetentionSent(int currentDay) {
        saveLastRetainedDay(currentDay);
    }

    private String getEventName(RetentionMilestone milestone) {
        switch (milestone) {
            case RETENTION1:
                return "event3";
            case RETENTION3:
                return "event4";
            // RETENTION7 takes this branch.
            default:
                return "event5";
        }
    }

    private void saveLastRetainedDay(int day) {
        prefs.edit().putInt("last_retained_day", day).apply();
    }

    public void checkRetention() {
        int lastDay = prefs.getInt("last_retained_day", 0);
        long installTime = getInstallTime();
        // Integer division gives whole elapsed days; for example, 36 hours gives 1. A clock set
        // earlier than the stored time gives a negative day, which matches no milestone.
        int currentDay = (int) ((System.currentTimeMillis() - installTime) / TimeUnit.DAYS.toMillis(1));
        RetentionMilestone milestone = getRetentionMilestone(lastDay, currentDay);
        if (milestone != null) {
            sendRetentionPostback(milestone, () -> onRetentionSent(currentDay));
        } else {
            // This advances lastDay without sending anything. For example, after RETENTION1 was
            // sent, day 2 is saved here and RETENTION3 waits until day 3.
            saveLastRetainedDay(currentDay);
        }
    }
}
