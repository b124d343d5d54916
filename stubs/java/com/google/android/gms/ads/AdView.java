/* Stand-in for the Google Mobile Ads SDK (not available here): a load answers with a blank ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner. Loading always succeeds with a blank banner, reported through {@link AdListener#onAdLoaded()}.
 */
public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** Accepted for API compatibility; every unit serves the same blank banner. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Accepted for API compatibility; the blank banner draws nothing at any size. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports the load to the listener set by the time the main thread gets to it. */
    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** Drops the load results not yet reported. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
