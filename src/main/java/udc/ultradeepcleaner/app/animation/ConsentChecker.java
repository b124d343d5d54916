package udc.ultradeepcleaner.app.animation;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentChecker {

    public static void setConsentGiven(Context context, boolean consentGiven) {
        getPrefs(context).edit().putBoolean("consent_was_given", consentGiven).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isConsentGiven(Context context) {
        return getPrefs(context).getBoolean("consent_was_given", false);
    }
}
