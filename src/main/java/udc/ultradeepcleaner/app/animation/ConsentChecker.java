/*
 * Keeps the user's ad-consent choice in the private preferences file consent_prefs and passes it
 * on to the consent SDK. A stored true maps to personalized ads. A stored false, or no choice at
 * all, maps to non-personalized ads.
 */
package udc.ultradeepcleaner.app.animation;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentChecker {

    public static void setConsentGiven(Context context, boolean consentGiven) {
        getPrefs(context).edit().putBoolean("consent_was_given", consentGiven).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);
    }

    /** Hands the saved choice to the consent SDK that the ad requests go through. */
    public static void applySavedConsent(Context context) {
        ConsentInformation.getInstance(context).setConsentStatus(
                isConsentGiven(context) ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
    }

    /**
     * Returns false until setConsentGiven has stored a value, so a user who never chose counts as
     * not consenting.
     */
    public static boolean isConsentGiven(Context context) {
        return getPrefs(context).getBoolean("consent_was_given", false);
    }
}
