/*
 * Loads, caches and shows one rewarded ad at a time and registers itself as that ad's full-screen
 * callback. load either requests an ad or shows the cached one, and the load callback stores the
 * ad, retries failures and shows it when asked. Showing, earning the reward, dismissal and show
 * failure all clear the cache, and dismissal also preloads the next ad with no listener. The
 * single listener field is replaced on each load, so only the latest caller hears results.
 */
package udc.ultradeepcleaner.app.utilitservices.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.referrer.AnalyticsHelper;

public class RewardedAdManager extends FullScreenContentCallback {

    private final Activity activity;
    private final String adUnitId;
    private final AnalyticsHelper analytics;
    /**
     * Non-null only between a successful load and the ad being shown; isAdReady reports exactly
     * this.
     */
    private RewardedAd rewardedAd;
    private boolean showWhenLoaded;
    private RewardedAdListener listener;
    /**
     * Counts consecutive load retries and is reset on success or when giving up.
     */
    private int retryCount = 0;
    /**
     * Set by the reward callback during the current show and handed to the listener on dismissal.
     */
    private boolean rewardEarned = false;

    public RewardedAdManager(Activity activity) {
        this.activity = activity;
        this.analytics = ((App) activity.getApplicationContext())
                .getAnalytics();
        this.adUnitId = activity.getString(R.string.rewarded_ad_unit_id);
    }

    private void showAd(RewardedAd ad) {
        // Reset first so that a reward from an earlier show is not reported for this one.
        rewardEarned = false;
        ad.show(activity, this::onUserEarnedReward);
    }

    private void onUserEarnedReward(RewardItem rewardItem) {
        rewardedAd = null;
        rewardEarned = true;
    }

    private RewardedAdLoadCallback createLoadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                Log.d("CleanKeeper", "onRewardedAdLoaded");
                rewardedAd = ad;
                // Makes this manager receive the show, dismiss and show-failure events of the new
                // ad.
                rewardedAd.setFullScreenContentCallback(RewardedAdManager.this);
                retryCount = 0;
                if (showWhenLoaded) {
                    showAd(ad);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {

                int errorCode = adError.getCode();
                Bundle bundle = new Bundle();
                bundle.putInt("error_code", errorCode);
                analytics.logEventWithParams("failed_load_rewarded", bundle);

                ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // Offline failures are reported at once and not retried; with no listener, as
                // after the post-dismiss preload, they end silently.
                if (info == null || !info.isConnected()) {
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    return;
                }

                // Retry up to three times unless the request itself was invalid
                if (errorCode != AdRequest.ERROR_CODE_INVALID_REQUEST
                        && retryCount < 3) {
                    // With retryCount at 0, the first failure makes it 1. After failures at 1 and
                    // 2, the fourth failure finds 3, gives up and resets it, so one load call
                    // makes at most four requests.
                    retryCount++;
                    load(showWhenLoaded, listener);
                    Log.d("CleanKeeper", "Retrying to load rewarded ad " + retryCount + " time");
                } else {
                    retryCount = 0;
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    Log.d("CleanKeeper", "Wasn't able to load rewarded ad at all");
                }
            }
        };
    }

    public void load(boolean show, RewardedAdListener listener) {
        showWhenLoaded = show;
        this.listener = listener;
        // With an ad cached and show false, the only effect is storing the new listener.
        if (rewardedAd == null) {
            AdRequest request = AdRequestHelper.createAdRequestBuilder(activity).build();
            RewardedAd.load(activity,
                    adUnitId, request,
                    createLoadCallback()
            );
        } else if (show) {
            showAd(rewardedAd);
        }
    }

    public boolean isAdReady() {
        return rewardedAd != null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("CleanKeeper", "onRewardedVideoAdClosed");
        rewardedAd = null;
        if (listener != null) {
            listener.onAdDismissed(rewardEarned);
        }
        // Preloads the next ad silently; the null listener means failures of this load are not
        // reported.
        load(false, null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        int errorCode = adError.getCode();
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", errorCode);
        analytics.logEventWithParams("failed_show_rewarded", bundle);

        // Nothing is preloaded here, so the next load call starts a fresh request.
        rewardedAd = null;
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the cache on show keeps isAdReady false while the ad is on screen, and a later
        // load requests a new ad instead of reusing this one.
        rewardedAd = null;
    }

    public interface RewardedAdListener {
        void onAdDismissed(boolean rewardEarned);

        void onAdFailed();
    }
}
