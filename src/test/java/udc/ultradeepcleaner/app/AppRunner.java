package udc.ultradeepcleaner.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.ads.AdActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.backend.BackendServer;

/** Starts the app as Android does on a new install, and answers its start screens as a user would. */
final class AppRunner {

    static App app() {
        // The application is HostedApp, a subclass of App, as robolectric.properties names it.
        return (App) RuntimeEnvironment.getApplication();
    }

    static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    static ActivityController<MainActivity> start() {
        return start(launcher());
    }

    /** MainActivity from the intent, through its splash; the user answers the ads consent form. */
    static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Lets the splash finish and the consent dialog appear. Without a dialog, nothing is
        // clicked.
        idle();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        if (consent != null && consent.isShowing()) {
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        // Ads are only requested after consent, so they are run after the dialog.
        showAds(controller);
        return controller;
    }

    /**
     * The host's part for a full-screen ad the app shows: its activity covers MainActivity
     * (paused), closes, MainActivity resumes, then the ad's activity is destroyed.
     */
    static void showAds(ActivityController<MainActivity> main) {
        Intent next;
        // Peeking first leaves any started activity that is not an ad queued for the test. The
        // loop runs ad after ad while they keep coming.
        while ((next = shadowOf(app()).peekNextStartedActivity()) != null && next.getComponent() != null
                && AdActivity.class.getName().equals(next.getComponent().getClassName())) {
            shadowOf(app()).getNextStartedActivity();
            // This order matches Android: the covered activity resumes before the covering one is
            // destroyed.
            main.pause();
            ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, next).setup();
            main.resume();
            ad.destroy();
            idle();
        }
    }

    /**
     * The host's part for Play's purchase flow the app launched: the billing library's activity covers
     * MainActivity and opens Play's purchase screen for its result, which it hands on as it closes.
     * Returns the intent of Play's purchase screen.
     */
    static Intent purchaseFlow(ActivityController<MainActivity> main) {
        // The next started activity must be the billing library's proxy; any other queued start
        // breaks the flow.
        Intent proxy = shadowOf(app()).getNextStartedActivity();
        main.pause();
        ActivityController<ProxyBillingActivity> flow = Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup();
        Intent screen = shadowOf(app()).getNextStartedActivity();
        Activity play = Robolectric.buildActivity(PlayBillingService.PurchaseScreen.class, screen).setup().get();
        // Passes the purchase screen's result back under the request code the proxy used for its
        // intent sender, as onActivityResult would get it.
        shadowOf(flow.get()).callOnActivityResult(shadowOf(flow.get()).getLastIntentSenderRequest().requestCode,
                shadowOf(play).getResultCode(), shadowOf(play).getResultIntent());
        main.resume();
        flow.destroy();
        idle();
        return screen;
    }

    static void idle() {
        // Runs only main-looper tasks that are due now; delayed ones keep waiting.
        ShadowLooper.idleMainLooper();
    }

    /** Waits (up to 10 s) for what other threads do, such as network requests and background work. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds × 50 ms gives the 10 s limit. Idling after each sleep runs what other threads
        // posted to the main looper.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
            idle();
        }
        throw new AssertionError("timed out");
    }

    /** The requests the backend stand-in received at that endpoint. */
    static List<BackendServer.Received> received(String endpoint) {
        return BackendServer.shared().received().stream().filter(r -> r.endpoint.equals(endpoint)).collect(Collectors.toList());
    }

    static void idleFor(long millis) {
        // Moves the clock forward by millis, running delayed tasks as they come due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The host's battery: the sticky broadcast Android keeps for it. */
    static void battery(int percent, int tenthsOfDegree) {
        // With a scale of 100 the level is the percent. Temperature is in tenths of a degree: 310
        // means 31.0°.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
    }

    /** Another app installed on the device, its package file of that size. */
    static void install(String packageName, String label, long bytes) throws IOException {
        File apk = File.createTempFile(packageName, ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength gives the file its size without writing any data.
            file.setLength(bytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Fires the alarm the app set for that receiver, as AlarmManager would when its time comes. */
    static void fireAlarm(Class<?> receiver) throws PendingIntent.CanceledException {
        // Only the first alarm found for the receiver fires; having none fails the test.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                alarm.operation.send();
                idle();
                return;
            }
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    static String top(MainActivity activity) {
        // Throws a NullPointerException when the container holds no fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.flowFragmentContainer).getClass().getSimpleName();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
