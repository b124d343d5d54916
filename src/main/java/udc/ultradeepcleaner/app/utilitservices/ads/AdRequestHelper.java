/*
 * Builds AdMob request builders whose network extras carry "npa"="1" whenever ConsentChecker
 * reports no consent, asking for non-personalized ads; the builder is returned unbuilt so callers
 * can add to it before build().
 */
package udc.ultradeepcleaner.app.utilitservices.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import udc.ultradeepcleaner.app.animation.ConsentChecker;

public class AdRequestHelper {

    public static AdRequest.Builder createAdRequestBuilder(Context context) {
        Bundle extras = new Bundle();
        if (!ConsentChecker.isConsentGiven(context)) {
            extras.putString("npa", "1");
        }
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }

}
