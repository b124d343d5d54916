/*
 * Wraps a FirebaseAnalytics instance for logging events and setting user properties. It also keeps
 * a random UUID per app data store: the first construction generates it and saves it in the
 * "uuid_prefs" preferences, and later constructions reuse the saved value.
 */
package udc.ultradeepcleaner.app.referrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.UUID;

public class AnalyticsHelper {
    private final FirebaseAnalytics analytics;
    private String uuid;

    public AnalyticsHelper(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);

        SharedPreferences prefs = getPrefs(context);
        uuid = prefs.getString("uuid_string", "");
        // A missing key reads as the empty default, so a new id is made only when nothing was
        // stored yet. The write uses apply(), which is asynchronous.
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid_string", uuid).apply();
        }
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("uuid_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Записывает событие в Firebase Analytics без дополнительных параметров
     */
    public void logEvent(String eventName) {
        analytics.logEvent(eventName, null);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUserProperty(String key, String value) {
        analytics.setUserProperty(key, value);
    }

    public void logEventWithParams(String eventName, Bundle params) {
        analytics.logEvent(eventName, params);
    }
}
