/*
 * Loads and shows full-screen interstitial ads for one ad unit on behalf of an activity. The
 * constructor starts a background load, and callers then call loadInterstitial with
 * showAfterLoaded true to show the ad now if it is ready, or as soon as it loads. Load results
 * come back through the inherited load callbacks, which store the ad, retry failures or report
 * them to the caller's callback. Closing or failing to show an ad tells the caller and starts
 * loading the next one. Every entry point does nothing while the condition check reports disabled.
 */
package udc.ultradeepcleaner.app.utilitservices.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.TimeUnit;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.activity_classes.ConditionCheck;
import udc.ultradeepcleaner.app.referrer.AnalyticsHelper;

public class InterstitialLoader extends InterstitialAdLoadCallback {

    /**
     * Holds the ad that is ready to show. It is null while loading and again once the ad has
     * appeared, so each loaded ad is shown at most once.
     */
    private InterstitialAd interstitialAd;
    private final Activity activity;
    private final AnalyticsHelper eventLogger;

    public interface InterstitialCallback {
        void onAdShowing();
        void onAdClosed();
        void onAdFailed();
    }

    /**
     * Callback passed to the latest loadInterstitial call. Each call replaces it, so a background
     * reload after a close passes null and drops it.
     */
    private InterstitialCallback listener;
    /**
     * Counts failed loads that were retried. It goes back to zero only after a successful load.
     */
    private int retryCount = 0;
    /**
     * Set while a request is in flight, so repeated calls share one request instead of starting
     * several.
     */
    private boolean loading = false;
    private boolean showWhenLoaded;
    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10L);
    private final ConditionCheck conditionCheck;
    /**
     * Handler for the pending timeout messages. A successful load, or a failure that ends the
     * load, clears every posted message at once.
     */
    private final Handler handler = new Handler();
    private final String adUnitId;

    public InterstitialLoader(final Activity activity, final ConditionCheck conditionCheck, final String unitId) {
        this.conditionCheck = conditionCheck;
        adUnitId = unitId;
        this.activity = activity;
        eventLogger = ((App) activity.getApplicationContext()).getAnalytics();
        loadInterstitial(false,null);
    }

    /**
     * Reports the close, then loads the next ad in the background with no callback and no
     * automatic show.
     */
    private void onInterstitialDismissed() {
        if(listener != null) {
            listener.onAdClosed();
        }
        loadInterstitial(false, null);
    }

    private void onLoadTimeout() {
        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", adUnitId);
        eventLogger.logEventWithParams("interstitial_timeout", bundle);
    }

    private void showInterstitial() {
        if(interstitialAd != null) {
            Log.d("DeepCleaner", "displayInterstitial");
            if(listener != null)
            {
                listener.onAdShowing();
            }
            // When the condition check is disabled the ad is not shown, and a close is reported
            // after 100 ms so the caller can still go on.
            if(conditionCheck.isEnabled()) {
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Log.d("DeepCleaner", "onInterAdClosed");
                        onInterstitialDismissed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        onInterstitialDismissed();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Clears the stored ad once it is on screen, so the next show request has
                        // to load a new one.
                        interstitialAd = null;
                    }
                });
                interstitialAd.show(activity);
            } else {
                new Handler().postDelayed(() -> onInterstitialDismissed(), 100);
            }
        } else {
            // No ad is ready, so the request becomes a load that shows the ad as soon as it
            // arrives.
            loadInterstitial(true, listener);
        }
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        Log.d("DeepCleaner", "onInterAdLoaded");
        this.interstitialAd = interstitialAd;
        loading = false;
        retryCount = 0;
        // Removes the pending timeout message so the timeout event is not logged for a load that
        // finished in time.
        handler.removeCallbacksAndMessages(null);
        if(showWhenLoaded) {
            showInterstitial();
        }
    }

    /**
     * Starts a load if none is ready or running. If an ad is already stored and showAfterLoaded is
     * true, it shows it straight away. When showAfterLoaded is true it also logs a timeout event
     * after 10 seconds unless a load result clears it first.
     */
    public void loadInterstitial(boolean showAfterLoaded, InterstitialCallback callback) {
        Log.d("DeepCleaner", "loadInterstitial(), showAfterLoaded=" + showAfterLoaded + " adUnit=" + adUnitId);
        if(!conditionCheck.isEnabled()){
            Log.d("DeepCleaner", "loadInterstitial() called out of Lifecycle");
            return;
        }
        this.listener = callback;
        this.showWhenLoaded = showAfterLoaded;
        if(showAfterLoaded) {
            handler.postDelayed(() -> onLoadTimeout(), timeoutMillis);
        }
        if(interstitialAd == null && !loading) {
            AdRequest adRequest = AdRequestHelper.createAdRequestBuilder(activity).build();
            InterstitialAd.load(activity, adUnitId, adRequest, this);
            loading = true;
        } else if(interstitialAd != null && showAfterLoaded) {
            showInterstitial();
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d("DeepCleaner", "onInterAdFailed");
        // Cleared first so that a retry through loadInterstitial is allowed to start a new
        // request.
        loading = false;
        int errorCode = loadAdError.getCode();
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", errorCode);
        eventLogger.logEventWithParams("failed_load_inter", bundle);
        ConnectivityManager conMan = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        // With no network, retrying would fail again, so the caller is told about the failure at
        // once.
        if(netInfo == null || !netInfo.isConnected())
        {
            handler.removeCallbacksAndMessages(null);
            if(listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        // An invalid request would fail the same way again, so it is not retried. Other errors get
        // up to three retries. For example, after three failed retries retryCount is 3, and the
        // fourth failure reports onAdFailed. Each retry that asks for a show posts a new timeout
        // message.
        if(errorCode != AdRequest.ERROR_CODE_INVALID_REQUEST && retryCount < 3) {
            retryCount++;
            Bundle retryBundle = new Bundle();
            retryBundle.putInt("retry", retryCount);
            eventLogger.logEventWithParams("inter_retrying_to_load", retryBundle);
            loadInterstitial(showWhenLoaded, listener);
            Log.d("DeepCleaner", "Retrying to load ad " + retryCount + " time");
        } else {
            handler.removeCallbacksAndMessages(null);
            if(listener != null) {
                listener.onAdFailed();
            }
            Log.d("DeepCleaner", "Wasn't able to load ad at all");
        }
    }
}
