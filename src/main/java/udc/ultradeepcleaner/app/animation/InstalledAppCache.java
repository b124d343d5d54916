/*
 * Builds a map, keyed by package name, of the installed apps that are neither this app nor flagged
 * as system apps. Each entry holds the app's visible label and the byte size of its public APK
 * file. The constructor fills the map at once. Callers can call refresh again to rebuild it and
 * get to look up a package, which returns null for unknown or excluded packages.
 */
package udc.ultradeepcleaner.app.animation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class InstalledAppCache {

    private HashMap<String, InstalledAppEntry> apps = new HashMap<>();
    private final Context context;

    public InstalledAppCache(Context context) {
        this.context = context;
        refresh();
    }

    public void refresh() {
        final String ownPackageName = context.getApplicationContext().getPackageName();
        final PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packageList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        HashMap<String, InstalledAppEntry> apps = new HashMap<>();

        if (packageList != null) {
            for (ApplicationInfo app : packageList) {
                // Excludes this app itself and any package with FLAG_SYSTEM set.
                if (!app.packageName.equals(ownPackageName) && (app.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                    String name = app.loadLabel(pm).toString();
                    // This counts only the APK at publicSourceDir, not data or cache. File.length
                    // returns 0 if the file cannot be read.
                    long size = new File(app.publicSourceDir).length();
                    apps.put(app.packageName, new InstalledAppEntry(app.packageName, name, size));
                }
            }
        }
        // The new map is filled first and then swaps in as a whole, so the field never points at a
        // partly built map.
        this.apps = apps;
        Log.d("AppUninstall", "getApplicationList: " + apps.toString());
    }

    public InstalledAppEntry get(String pkg) {
        return apps.get(pkg);
    }

    public static class InstalledAppEntry implements Serializable {
        private final long size;
        private final String label;

        public InstalledAppEntry(String pkg, String label, long size) {
            this.label = label;
            this.size = size;
        }

        public long getSize() {
            return size;
        }

        public String getLabel() {
            return label;
        }
    }
}
