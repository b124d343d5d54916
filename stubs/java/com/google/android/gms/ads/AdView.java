/* Stand-in for the Google Mobile Ads SDK (not available here): a load answers with a blank ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner. Loading always succeeds with a blank banner, shown in the view and reported through
 * {@link AdListener#onAdLoaded()}. A destroyed banner shows nothing and loads no more.
 */
public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private boolean destroyed;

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
        if (destroyed) {
            return;
        }
        mainHandler.post(() -> {
            if (getChildCount() == 0) {
                addView(new View(getContext()), 0, 0);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /** Accepted for API compatibility; the blank banner has nothing to pause. */
    public void pause() {
    }

    /** Accepted for API compatibility; the blank banner has nothing to resume. */
    public void resume() {
    }

    /** Drops the load results not yet reported and the banner shown. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        destroyed = true;
    }
}
