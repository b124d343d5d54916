/*
 * Wraps Firebase Remote Config: the constructor registers false as the default for one boolean
 * flag, sets an hourly minimum fetch interval, and starts a fetch-and-activate whose result is
 * only logged. isFeatureEnabled reads whatever values are active, so before activation finishes it
 * returns the registered default, or Firebase's false for unknown keys.
 */
package udc.ultradeepcleaner.app.animation;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigWrapper {

    private static final Map<String, Object> defaults = new HashMap<>();

    static {
        defaults.put("show_additional_rewarded_ad", false);
    }

    private final FirebaseRemoteConfig remoteConfig;
    private final Task<Boolean> fetchTask;

    public RemoteConfigWrapper() {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // 3600 seconds means fetches within an hour of the last successful one are answered from
        // the cache, not the network.
        settingsBuilder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings configSettings = settingsBuilder.build();

        remoteConfig.setDefaultsAsync(defaults);
        remoteConfig.setConfigSettingsAsync(configSettings);

        fetchTask = remoteConfig.fetchAndActivate();
        fetchTask.addOnSuccessListener(result -> {
            Log.d("DeepCleaner", "Remote config was fetched");
        });
    }

    public boolean isFeatureEnabled(String featureKey) {
        return remoteConfig.getBoolean(featureKey);
    }
}
