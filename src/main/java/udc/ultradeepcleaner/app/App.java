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



    private InstalledAppCache processName;
    private InstallReferrerHandler backupHelper;
    private BoostMonitor cleanerHelper;
    private AnalyticsHelper storageHelper;
    private RemoteConfigWrapper lifecycleOwner;
    private NativeAdLoader adManager;

    public NativeAdLoader getAdManager() {
        if (adManager == null) {
            adManager = new NativeAdLoader(this);
        }
        return adManager;
    }


    public RetentionTracker getUpdater() {
        if (syncManager == null){
            syncManager = new RetentionTracker(this, getStorageHelper(), statCollector, backupHelper);
        }
        return syncManager;
    }

    private RetentionTracker syncManager;
    private ActionState dataStore;

    public ActionState getDataStore() {
        if (dataStore == null) {
            dataStore = new ActionState(this);
        }
        return dataStore;
    }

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


    private RequestSender statCollector;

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
        PendingIntent pi = PendingIntent.getBroadcast(this, 43126, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    private void registerPackageReceiver() {
        AppInstallReceiver pkgRcvr = new AppInstallReceiver();
        IntentFilter pkg = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        pkg.addAction(Intent.ACTION_PACKAGE_INSTALL);
        pkg.addDataScheme("package");
        registerReceiver(pkgRcvr, pkg);
        // an implicit PACKAGE_REMOVED reaches no manifest receiver from Android 8 on
        IntentFilter removed = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        removed.addDataScheme("package");
        registerReceiver(new AppUninstallReceiver(), removed);
    }

    private void handleFirebaseToken(final Task<String> task) {
        if (task.isSuccessful()) {
            Log.d("DeepCleaner", "Firebase token: " + task.getResult());
            TokenPrefs prefs = new TokenPrefs(this, task.getResult());
            if (prefs.needsTokenRefresh()) {
                statCollector.sendFcmToken(prefs, task.getResult());
            }
        }
    }


    private ActionTask packageWatcher;

    public ActionTask getPackageWatcher() {
        if (packageWatcher == null) {
            packageWatcher = new ActionTask(this);
        }
        return packageWatcher;
    }

    private void registerBatteryReceiver() {
        registerReceiver(new BatteryLevelReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void registerPowerReceiver() {
        registerReceiver(new PowerConnectionReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public ActionController getJobScheduler() {
        if (processLifecycle == null) {
            processLifecycle = new ActionController(this);
        }
        return processLifecycle;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DeepCleaner", "App.onCreate()");
        if (Build.VERSION.SDK_INT >= 28) {
            // Each process gets its own WebView data directory
            String directoryName = md5(getCurrentProcessName());
            WebView.setDataDirectorySuffix(directoryName);
        }
        if (isMainProcess()) {
            statCollector = new RequestSender(this, getStorageHelper());
            FirebaseApp.initializeApp(this);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::handleFirebaseToken);

            getProcessLifecycle();
            scheduleDailyAlarm();
            registerBatteryReceiver();
            registerPowerReceiver();
            registerPackageReceiver();
            getSyncManager();

            backupHelper = new InstallReferrerHandler(this, getStorageHelper(), statCollector);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        }
        InstalledAppCache cache = new InstalledAppCache(this);
        cache.refresh();
    }

    private ActionController processLifecycle;

    private boolean isMainProcess(){
        return getPackageName().equals(getCurrentProcessName());
    }

    public AnalyticsHelper getStorageHelper() {
        if (storageHelper == null) {
            storageHelper  = new AnalyticsHelper(this);
        }
        return storageHelper ;
    }

    public RequestSender getStatCollector() {
        if (statCollector == null){
            statCollector = new RequestSender(this, getStorageHelper());
        }
        return statCollector;
    }

    public InstallReferrerHandler getNotifier() {
        if (backupHelper == null) {
            backupHelper = new InstallReferrerHandler(this, getStorageHelper(), statCollector);
        }
        return backupHelper;
    }

    public RemoteConfigWrapper getProcessLifecycle() {
        if (lifecycleOwner == null) {
            lifecycleOwner = new RemoteConfigWrapper();
        }
        return lifecycleOwner;
    }

    public BoostMonitor getBackupHelper() {
        if (cleanerHelper == null) {
            cleanerHelper = new BoostMonitor(this);
        }
        return cleanerHelper;
    }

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

    public InstalledAppCache getSyncManager() {
        if (processName == null) {
            processName = new InstalledAppCache(this);
        }
        return processName;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d("DeepCleaner", "App backgrounded");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        Log.d("DeepCleaner", "App foregrounded");

    }


}
