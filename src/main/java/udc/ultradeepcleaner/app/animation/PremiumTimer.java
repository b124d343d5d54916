/*
 * Counts down a 12-hour offer that starts the first time any method reads its start time. That
 * moment is stored in timer_prefs, so the offer keeps counting across restarts. start shows the
 * remaining time in a TextView once per second and runs the callback when it ends. isExpired and
 * isAvailable answer from the clock alone, and the running flag tracks whether a countdown is
 * active.
 */
package udc.ultradeepcleaner.app.animation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class PremiumTimer {

    private static final long TIMER_DURATION = TimeUnit.HOURS.toMillis(12);
    private final Context context;
    private CountDownTimer timer;
    private boolean running = false;

    public PremiumTimer(Context context) {
        this.context = context;
    }

    /**
     * The first call stores the current time, so the offer's clock begins at whichever method
     * first reaches here.
     */
    private long getStartTime() {
        SharedPreferences sp = context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE);
        long startTime = sp.getLong("offer_timer_start_time", 0);
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            sp.edit().putLong("offer_timer_start_time", startTime).apply();
        }
        return startTime;
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void start(TextView textView, Runnable finishCallback) {
        // Cancelling any earlier countdown first keeps only one timer writing to a TextView.
        stop();
        running = true;
        // Example: if the offer began 2 hours ago, the countdown gets 10 hours, which is
        // 36,000,000 ms.
        long passedTime = System.currentTimeMillis() - getStartTime();
        long remainingTime = TIMER_DURATION - passedTime;

        timer = new CountDownTimer(remainingTime, TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // formatElapsedTime shows, for example, 3,725 seconds as 1:02:05.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                textView.setText(DateUtils.formatElapsedTime(seconds));
            }

            @Override
            public void onFinish() {
                running = false;
                if (finishCallback != null) {
                    finishCallback.run();
                }
            }
        }.start();
    }

    /**
     * Drops the countdown shown so far; once the offer is over the timer counts as run for good,
     * so the button shows its label instead of a new countdown.
     */
    public void refresh() {
        stop();
        running = isExpired();
    }

    /** Whether the 12-hour offer still runs. */
    public boolean isAvailable() {
        return !isExpired();
    }

    /**
     * Treats the offer as over 10 seconds early, once 43,190,000 ms have passed, so isAvailable
     * turns false just before the countdown reaches zero.
     */
    public boolean isExpired() {
        long passedTime = System.currentTimeMillis() - getStartTime();
        return passedTime >= TIMER_DURATION - TimeUnit.SECONDS.toMillis(10);
    }
}
