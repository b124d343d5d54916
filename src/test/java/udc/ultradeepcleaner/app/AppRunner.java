package udc.ultradeepcleaner.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Process;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;

/** Starts the app as Android does on a new install, and answers its start screens as a user would. */
final class AppRunner {

    static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    static ActivityController<MainActivity> start() {
        return start(launcher());
    }

    /**
     * The host's part of a start on a new install: the content providers the manifest declares
     * (Robolectric does not create them), and no permission yet to change system settings.
     */
    static void newInstall() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "udc.ultradeepcleaner.app.lifecycle-process");
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    /** MainActivity from the intent, through its splash; the user answers the ads consent form. */
    static ActivityController<MainActivity> start(Intent intent) {
        newInstall();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        if (consent != null && consent.isShowing()) {
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        showAds(controller);
        return controller;
    }

    /**
     * The host's part for a full-screen ad the app shows: its activity covers MainActivity
     * (paused), closes, MainActivity resumes, then the ad's activity is destroyed.
     */
    static void showAds(ActivityController<MainActivity> main) {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (!AdActivity.class.getName().equals(next.getComponent().getClassName())) continue;
            main.pause();
            ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, next).setup();
            main.resume();
            ad.destroy();
            idle();
        }
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The host's battery: the sticky broadcast Android keeps for it. */
    static void battery(int percent, int tenthsOfDegree) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
    }

    /** Another app installed on the device, its package file of that size. */
    static void install(String packageName, String label, long bytes) throws IOException {
        File apk = File.createTempFile(packageName, ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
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
        return activity.getSupportFragmentManager().findFragmentById(R.id.flowFragmentContainer).getClass().getSimpleName();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
