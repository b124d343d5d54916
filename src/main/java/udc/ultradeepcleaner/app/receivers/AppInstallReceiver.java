/*
 * Refreshes the application's installed-app cache whenever this receiver fires, so later lookups,
 * such as the one in the uninstall receiver, can find the new package.
 */
package udc.ultradeepcleaner.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import udc.ultradeepcleaner.app.App;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DeepCleaner","App was installed");

        ((App)context.getApplicationContext()).getInstalledAppCache().refresh();
    }
}
