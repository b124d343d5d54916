/*
 * On a package-removal broadcast, looks up the removed package in the application's installed-app
 * cache to get its label and size, then posts a formatted uninstall notification through
 * NotificationHelper.
 */
package udc.ultradeepcleaner.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.animation.InstalledAppCache;

public class AppUninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AppInstall","onReceive");

        // The intent data is a package: URI, and its scheme-specific part is the bare package
        // name. If the intent has no data, this line throws.
        String packageName = intent.getData().getSchemeSpecificPart();

        // The entry is read after the package is gone, so it comes from whatever the cache still
        // holds. If it is missing, the defaults "Application" and 0 are used, and a size of 0
        // makes NotificationHelper substitute a random figure.
        InstalledAppCache.InstalledAppEntry entry = ((App)context.getApplicationContext()).getInstalledAppCache().get(packageName);
        String name = "Application";
        long size = 0;

        if(entry != null){
            name = entry.getLabel();
            size = entry.getSize();
            Log.d("AppUninstall","onReceive: " + name + "\n" + size);
        }

        NotificationHelper nh = new NotificationHelper();
        nh.showFormattedNotification(context, R.array.after_uninstall, NotificationHelper.NotificationType.UNINSTALL, name, size);

    }
}
