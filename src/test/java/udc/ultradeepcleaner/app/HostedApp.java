package udc.ultradeepcleaner.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import udc.ultradeepcleaner.backend.BackendServer;

/**
 * The app as the host starts it on a new install: what Android and the device provide is set up
 * before App.onCreate runs (robolectric.properties names this class as the application).
 */
public class HostedApp extends App {

    /** What the device's Play Store tells about how the app came to be installed. */
    protected String referrer() {
        // Protected so a subclass can report a different install source.
        return "utm_source=google-play&utm_medium=organic";
    }

    @Override
    public void onCreate() {
        // the content providers the manifest declares, which Robolectric does not create;
        // each test is a new process here, so the previous test's WorkManager is forgotten
        try {
            // WorkManagerImpl keeps its instance in these static fields. Clearing them lets
            // WorkManagerInitializer below create one for this application instead of finding an
            // earlier one.
            for (String field : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
                java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField(field);
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Authorities are the application id plus each provider's suffix. Android creates
        // providers before Application.onCreate, hence before super.onCreate.
        provider(new ProcessLifecycleOwnerInitializer(), "udc.ultradeepcleaner.app.lifecycle-process");
        provider(new WorkManagerInitializer(), "udc.ultradeepcleaner.app.workmanager-init");
        grantNormalPermissions();
        // the user has not let the app change system settings yet
        shadowOf((AppOpsManager) getSystemService(APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), getPackageName(), AppOpsManager.MODE_ERRORED);
        playStore();
        // the device's memory and battery
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 MB total and 1536 MB free give the 2560 MB used that the main screen shows.
        memory.totalMem = 4096L << 20;
        memory.availMem = 1536L << 20;
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 80% and 310 tenths, which is 31.0°.
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
        // the backend stand-in on this machine, and the setting that points the app at it
        getSharedPreferences("backend_prefs", MODE_PRIVATE).edit().putString("base_url", BackendServer.shared().url()).commit();
        super.onCreate();
    }

    /** Android grants at install the permissions the manifest asks for that the framework defines as normal. */
    private void grantNormalPermissions() {
        String android = "http://schemas.android.com/apk/res/android";
        Set<String> normal = new HashSet<>();
        try (XmlResourceParser framework = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml")) {
            while (framework.next() != XmlPullParser.END_DOCUMENT) {
                // A missing protectionLevel counts as normal. PROTECTION_MASK_BASE drops flag
                // bits, so only the base level is compared.
                if (framework.getEventType() == XmlPullParser.START_TAG && framework.getName().equals("permission")
                        && (framework.getAttributeIntValue(android, "protectionLevel", PermissionInfo.PROTECTION_NORMAL)
                        & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_NORMAL) {
                    normal.add(framework.getAttributeValue(android, "name"));
                }
            }
            for (String permission : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                // Only normal permissions are granted; dangerous ones stay for the tests to grant.
                if (normal.contains(permission)) shadowOf(this).grantPermissions(permission);
            }
        } catch (IOException | XmlPullParserException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void provider(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        // attachInfo also calls the provider's onCreate.
        provider.attachInfo(this, info);
    }

    /** The Play Store, as far as its install referrer and billing services go. */
    private void playStore() {
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        play.versionCode = 80837300;
        play.applicationInfo = new ApplicationInfo();
        play.applicationInfo.packageName = play.packageName;
        play.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(getPackageManager()).installPackage(play);
        playService(new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"),
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService",
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer());
                        // The click is 60 s and the install start 30 s before now, so the click
                        // comes first.
                        details.putLong("referrer_click_timestamp_seconds", System.currentTimeMillis() / 1000 - 60);
                        details.putLong("install_begin_timestamp_seconds", System.currentTimeMillis() / 1000 - 30);
                        return details;
                    }
                });
        // the billing client binds Play's billing service by action and package
        playService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(play.packageName),
                "com.google.android.finsky.billing.iab.InAppBillingService", new PlayBillingService(this));
    }

    /** A service of the Play Store's, found by the action of the intent the app binds it with. */
    private void playService(Intent bind, String className, IBinder binder) {
        ComponentName service = new ComponentName("com.android.vending", className);
        // The service and its action filter let a lookup by action resolve to it. Binding with
        // that intent then returns the given binder.
        shadowOf(getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(getPackageManager()).addIntentFilterForService(service, new IntentFilter(bind.getAction()));
        // setComponent changes the passed intent, and that changed intent is what gets matched.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind.setComponent(service), service, binder);
    }
}
