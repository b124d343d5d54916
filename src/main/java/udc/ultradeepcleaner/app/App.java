/*
 * Builds and hands out the app's shared helpers (ads, analytics, request sending, retention,
 * cleaning actions, installed-app cache) through getters that create each one on first call and
 * reuse it after that. onCreate first gives each process its own WebView data directory. Then, in
 * the main process only, it starts Firebase, requests the messaging token, schedules a daily
 * alarm, registers battery, power and package receivers, and observes process-wide start and stop.
 * Several constructors take other helpers as arguments, so the order of first calls decides which
 * instances they share.
 */
package udc.ultradeepcleaner.app;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;

import udc.ultradeepcleaner.app.animation.InstalledAppCache;
import udc.ultradeepcleaner.app.animation.RemoteConfigWrapper;
import udc.ultradeepcleaner.app.animation.TokenPrefs;
import udc.ultradeepcleaner.app.referrer.AnalyticsHelper;
import udc.ultradeepcleaner.app.referrer.InstallReferrerHandler;
import udc.ultradeepcleaner.app.referrer.RetentionTracker;
import udc.ultradeepcleaner.app.cleaning.ActionController;
import udc.ultradeepcleaner.app.cleaning.ActionState;
import udc.ultradeepcleaner.app.cleaning.ActionTask;
import udc.ultradeepcleaner.app.cleaning.BoostMonitor;
import udc.ultradeepcleaner.app.receivers.AlarmReceiver;
import udc.ultradeepcleaner.app.receivers.AppInstallReceiver;
import udc.ultradeepcleaner.app.receivers.AppUninstallReceiver;
import udc.ultradeepcleaner.app.receivers.BatteryLevelReceiver;
import udc.ultradeepcleaner.app.receivers.PowerConnectionReceiver;
import udc.ultradeepcleaner.app.utilitservices.ads.NativeAdLoader;
import udc.ultradeepcleaner.app.utilitservices.statnatlibrary.RequestSender;

public class App extends Application implements LifecycleObserver {



    private InstalledAppCache installedAppCache;
    private InstallReferrerHandler referrerHandler;
    private BoostMonitor boostMonitor;
    private AnalyticsHelper analytics;
    private RemoteConfigWrapper remoteConfig;
    private NativeAdLoader nativeAdLoader;

    public NativeAdLoader getNativeAdLoader() {
        if (nativeAdLoader == null) {
            nativeAdLoader = new NativeAdLoader(this);
        }
        return nativeAdLoader;
    }


    /**
     * Reads requestSender and referrerHandler straight from their fields, not through their
     * getters, so the tracker gets whatever those fields hold at its first call; onCreate fills
     * both in the main process.
     */
    public RetentionTracker getRetentionTracker() {
        if (retentionTracker == null){
            retentionTracker = new RetentionTracker(this, getAnalytics(), requestSender, referrerHandler);
        }
        return retentionTracker;
    }

    private RetentionTracker retentionTracker;
    private ActionState junkCleaner;

    public ActionState getJunkCleaner() {
        if (junkCleaner == null) {
            junkCleaner = new ActionState(this);
        }
        return junkCleaner;
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte digest as
     * 32 lowercase hex characters. If MD5 is unavailable it returns an empty string.
     */
    public String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    private RequestSender requestSender;

    /**
     * The first trigger is today at 17:38 local time, or tomorrow if that moment has passed; after
     * that it repeats about once a day. Example: called at 18:00, 17:38 is already past, so one
     * day is added.
     */
    private void scheduleDailyAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 38);
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            Log.d("DeepCleaner", "createNotification: +" + calendar.getTime());
        }
        Log.d("DeepCleaner", "createNotification: -" + calendar.getTime());
        Intent i = new Intent(this, AlarmReceiver.class);
        // The fixed request code and the same intent give the same PendingIntent on each launch,
        // so the alarm replaces the earlier one rather than adding a second.
        PendingIntent pi = PendingIntent.getBroadcast(this, 43126, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires on wall-clock time even while the device sleeps. The inexact repeat
        // lets the system batch it, so delivery can drift from 17:38.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    /**
     * These receivers are registered at runtime, so they only get broadcasts while this process is
     * alive.
     */
    private void registerPackageReceiver() {
        AppInstallReceiver pkgRcvr = new AppInstallReceiver();
        IntentFilter pkg = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        pkg.addAction(Intent.ACTION_PACKAGE_INSTALL);
        // Package broadcasts carry a package: URI, and a filter without this scheme matches none
        // of them.
        pkg.addDataScheme("package");
        registerReceiver(pkgRcvr, pkg);
        // an implicit PACKAGE_REMOVED reaches no manifest receiver from Android 8 on
        IntentFilter removed = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        removed.addDataScheme("package");
        registerReceiver(new AppUninstallReceiver(), removed);
    }

    /**
     * Runs when the token request completes and does nothing if it failed. The token is sent only
     * when the TokenPrefs built from it reports that a refresh is needed.
     */
    private void handleFirebaseToken(final Task<String> task) {
        if (task.isSuccessful()) {
            Log.d("DeepCleaner", "Firebase token: " + task.getResult());
            TokenPrefs prefs = new TokenPrefs(this, task.getResult());
            if (prefs.needsTokenRefresh()) {
                // onCreate sets requestSender before it starts the token request, so the field is
                // already set here.
                requestSender.sendFcmToken(prefs, task.getResult());
            }
        }
    }


    private ActionTask cpuCooler;

    public ActionTask getCpuCooler() {
        if (cpuCooler == null) {
            cpuCooler = new ActionTask(this);
        }
        return cpuCooler;
    }

    private void registerBatteryReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast that only runtime-registered receivers can
        // get, not manifest ones.
        registerReceiver(new BatteryLevelReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void registerPowerReceiver() {
        registerReceiver(new PowerConnectionReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public ActionController getBatterySaver() {
        if (batterySaver == null) {
            batterySaver = new ActionController(this);
        }
        return batterySaver;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DeepCleaner", "App.onCreate()");
        // setDataDirectorySuffix exists from API 28 and must run before any WebView is created in
        // the process. From Android 9, two processes may not share one WebView data directory.
        if (Build.VERSION.SDK_INT >= 28) {
            // Each process gets its own WebView data directory
            String directoryName = md5(getCurrentProcessName());
            WebView.setDataDirectorySuffix(directoryName);
        }
        // Secondary processes run onCreate too; keeping this block to the main process stops
        // Firebase, the alarm and the receivers from being set up once per process.
        if (isMainProcess()) {
            requestSender = new RequestSender(this, getAnalytics());
            FirebaseApp.initializeApp(this);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::handleFirebaseToken);

            // Called only so the remote config wrapper exists before any screen asks for it.
            getRemoteConfig();
            scheduleDailyAlarm();
            registerBatteryReceiver();
            registerPowerReceiver();
            registerPackageReceiver();
            getInstalledAppCache();

            referrerHandler = new InstallReferrerHandler(this, getAnalytics(), requestSender);
            // Observes the whole process, not one activity. ON_START comes when the first activity
            // starts, and ON_STOP comes shortly after the last one stops.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        }
        // Runs in every process, on a new instance rather than the one getInstalledAppCache keeps.
        InstalledAppCache cache = new InstalledAppCache(this);
        cache.refresh();
    }

    private ActionController batterySaver;

    /**
     * The main process is named after the package; a process declared with a suffix has a
     * different name and fails this test.
     */
    private boolean isMainProcess(){
        return getPackageName().equals(getCurrentProcessName());
    }

    public AnalyticsHelper getAnalytics() {
        if (analytics == null) {
            analytics  = new AnalyticsHelper(this);
        }
        return analytics ;
    }

    public RequestSender getRequestSender() {
        if (requestSender == null){
            requestSender = new RequestSender(this, getAnalytics());
        }
        return requestSender;
    }

    /**
     * In the main process this returns the handler built in onCreate. Elsewhere it is built here
     * on first call, with requestSender as that field stands at that moment.
     */
    public InstallReferrerHandler getNotifier() {
        if (referrerHandler == null) {
            referrerHandler = new InstallReferrerHandler(this, getAnalytics(), requestSender);
        }
        return referrerHandler;
    }

    public RemoteConfigWrapper getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfigWrapper();
        }
        return remoteConfig;
    }

    public BoostMonitor getBoostMonitor() {
        if (boostMonitor == null) {
            boostMonitor = new BoostMonitor(this);
        }
        return boostMonitor;
    }

    /**
     * Finds this process's entry by pid among the running processes. If the service is missing or
     * no entry matches, it falls back to the package name, which isMainProcess then counts as the
     * main process.
     */
    public String getCurrentProcessName() {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return getPackageName();
    }

    public InstalledAppCache getInstalledAppCache() {
        if (installedAppCache == null) {
            installedAppCache = new InstalledAppCache(this);
        }
        return installedAppCache;
    }


    /**
     * Reached through App_LifecycleAdapter when the whole process moves to the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d("DeepCleaner", "App backgrounded");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        Log.d("DeepCleaner", "App foregrounded");

    }


}
