/* Stand-in for the Google Mobile Ads SDK (not available here): a load answers with a blank ad. */
package com.google.android.gms.ads;

/**
 * Result of loading a full-screen ad; override the ones of interest.
 *
 * @param <AdT> the kind of ad loaded
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
