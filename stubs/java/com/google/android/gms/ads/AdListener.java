/* Stand-in for the Google Mobile Ads SDK (not available here): a load answers with a blank ad. */
package com.google.android.gms.ads;

/**
 * Events of a banner or native ad; override the ones of interest.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
