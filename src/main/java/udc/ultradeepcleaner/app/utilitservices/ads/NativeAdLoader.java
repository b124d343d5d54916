/*
 * Supplies native ad views for one ad unit and keeps at most one loaded ad ready. getAdView
 * renders the stored ad through the caller's callback right away and starts loading the next one.
 * If no ad is stored, it queues the callback and its container until a load finishes. Load results
 * arrive through the AdListener and native-ad callbacks, which retry failures and serve the oldest
 * waiting request. Timing events measure the time from the first attempt of a load chain.
 */
package udc.ultradeepcleaner.app.utilitservices.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.referrer.AnalyticsHelper;

public class NativeAdLoader extends AdListener implements NativeAd.OnNativeAdLoadedListener {


    public interface NativeAdViewCallback {
        void renderAd(View v, NativeAd ad);
    }

    private final String adUnitId;
    private final AnalyticsHelper eventLogger;
    /**
     * Callbacks and containers waiting for an ad, served oldest first, one per loaded ad.
     */
    private Queue<Pair<NativeAdViewCallback, ViewGroup>> pendingRequests = new ArrayDeque<>();
    private Context context;
    private NativeAd loadedAd;
    /**
     * Set only on the first attempt of a load chain, so the logged times include time spent on
     * retries.
     */
    private long requestStartTime;
    private int retryCount = 0;
    private boolean loading = false;

    /**
     * Configures the ads SDK's test devices and starts initializing it. The constructor itself
     * does not load an ad; loading starts on the first getAdView or preload call.
     */
    public NativeAdLoader(final Context c) {
        this.context = c;
        eventLogger = ((App) c.getApplicationContext()).getAnalytics();
        adUnitId = c.getString(R.string.AD_ID_NATIVE);
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB", "29C5AE01E2F9F830E9EC3EEC54B43886", "C2F2E390213B5B8EE5BE8D774C134A0D");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(context);
    }

    /**
     * Each call builds a new AdLoader whose results come back to this object, with AdChoices in
     * the top-right corner and landscape media.
     */
    private void loadAd() {
        if(retryCount == 0) {
            requestStartTime = System.currentTimeMillis();
            eventLogger.logEvent("admob_native_load_attempt");
        }
        loading = true;
        new AdLoader.Builder(context, adUnitId)
                .forNativeAd(this)
                .withAdListener(this)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                        .build())
                .build()
                .loadAd(AdRequestHelper.createAdRequestBuilder(context).build());
    }

    private View inflateAdView(ViewGroup container, NativeAd ad) {
        View adView;
        NativeAdView nativeAdView;
        boolean isFacebookAd = false;
        // Ads served through a Facebook mediation adapter get their own layout, where the title
        // view shows the advertiser. Other ads use the default layout, which is itself the
        // NativeAdView, and the title view shows the headline.
        if(ad.getResponseInfo().getMediationAdapterClassName() != null && ad.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("facebook")) {
            isFacebookAd = true;
        }
        if(isFacebookAd) {
            adView = LayoutInflater.from(context).inflate(R.layout.native_ad_layout_facebook, container, false);
            nativeAdView = adView.findViewById(R.id.nativeAdContainer);
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.title));
            ((TextView) nativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
        } else {
            adView = LayoutInflater.from(context).inflate(R.layout.native_ad_layout, container, false);
            nativeAdView = (NativeAdView) adView;
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.title));
            ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
        }
        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.nativeAdMedia));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ctaButton));
        // The call-to-action button is hidden when the ad has no call-to-action text.
        if (!TextUtils.isEmpty(ad.getCallToAction())) {
            ((Button) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.GONE);
        }
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.adIconImageView));
        // The icon is optional, so the image view keeps its layout content when the ad has none.
        if (ad.getIcon() != null) {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        }
        // Binding the ad last, after every asset view is registered, links those views to the ad.
        nativeAdView.setNativeAd(ad);
        return adView;
    }

    /**
     * Renders synchronously when an ad is stored. The ad is cleared before the next load starts,
     * so each ad is handed out once. Otherwise the request is queued and a load starts unless one
     * is already running.
     */
    public void getAdView(NativeAdViewCallback callback, ViewGroup container) {
        Log.d("DeepCleaner", "getAdView");
        if(loadedAd != null) {
            View v = inflateAdView(container, loadedAd);
            Bundle bundle = new Bundle();
            // Measures the time from the start of the load chain to this show attempt.
            long time = System.currentTimeMillis() - requestStartTime;
            bundle.putLong("time_since_request", time);
            eventLogger.logEventWithParams("admob_native_show_attempt", bundle);
            callback.renderAd(v, loadedAd);
            loadedAd = null;
            loadAd();
        } else {
            pendingRequests.add(new Pair<>(callback, container));
            if(!loading) loadAd();
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        int errorCode = loadAdError.getCode();
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", errorCode);
        eventLogger.logEventWithParams("admob_failed_load_native", bundle);
        // Allows up to two retries unless the request was invalid. A request that gives up stays
        // in the queue until a later load succeeds.
        if(errorCode != AdRequest.ERROR_CODE_INVALID_REQUEST && retryCount < 2) {
            retryCount++;
            loadAd();
            Log.d("DeepCleaner", "Retrying to load native ad " + retryCount + " time");
        } else {
            // Resets the chain so the next load records a new start time and attempt event.
            retryCount = 0;
            loading = false;
            Log.d("DeepCleaner", "Wasn't able to load native ad at all");
        }
    }

    @Override
    public void onAdImpression() {
        Bundle bundle = new Bundle();
        // Uses the same start time as the show-attempt event, so the two durations can be
        // compared.
        long time = System.currentTimeMillis() - requestStartTime;
        bundle.putLong("time_since_request", time);
        eventLogger.logEventWithParams("admob_native_shown", bundle);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        retryCount = 0;
        loading = false;
        Log.d("MegaCleaner", "onNativeLoad");
        loadedAd = nativeAd;
        // Serves only one waiting request. getAdView uses the stored ad and starts another load,
        // and that load serves the next request in turn.
        if(!pendingRequests.isEmpty()) {
            Pair<NativeAdViewCallback, ViewGroup> pendingRequest = pendingRequests.poll();
            getAdView(pendingRequest.first, pendingRequest.second);
        }
    }

    /**
     * Starts a load ahead of time unless an ad is already stored or a load is already running.
     */
    public void preload() {
        if(loadedAd == null && !loading) {
            loadAd();
        }
    }
}
