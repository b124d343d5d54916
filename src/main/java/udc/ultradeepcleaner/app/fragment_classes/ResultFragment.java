/*
 * Shows the result screen that follows an action: the title comes from the int "action" argument,
 * and a native ad is placed in the container. onCreateView binds the views, logs an analytics
 * event, sets the title and asks the app's ad loader for an ad view. The loader calls addNativeAd
 * with the ad, and the fragment keeps it so onDestroy can release it.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.nativead.NativeAd;

import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.navigation_fragment.BaseFragment;

public class ResultFragment extends BaseFragment {

    @BindView(R.id.native_ad_container)
    FrameLayout nativeContainer;
    @BindView(R.id.result_title)
    TextView resultTitle;
    private NativeAd nativeAd;

    /**
     * Callback handed to the ad loader; keeping the ad in a field is what lets onDestroy destroy
     * it later.
     */
    private void addNativeAd(View adView, NativeAd nativeAd) {
        nativeContainer.addView(adView);
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getTitleRes() {
        // The "action" argument holds a string resource id, and 0 means it is absent; with no
        // arguments, or action 0, this returns R.string.result_default.
        int resId = 0;
        if (getArguments() != null) {
            resId = getArguments().getInt("action", 0);
        }
        if (resId == 0) {
            resId = R.string.result_default;
        }
        return resId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, parent, false);
        ButterKnife.bind(this, view);
        getApp().getAnalytics().logEvent("result_fragment_shown");
        int resId = 0;
        if (getArguments() != null) {
            resId = getArguments().getInt("action", 0);
        }
        // When action is 0, the title keeps whatever text the layout declares.
        if (resId != 0) {
            resultTitle.setText(resId);
        }
        getApp().getNativeAdLoader().getAdView(this::addNativeAd, nativeContainer);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the activity to show its rating prompt before the ad is freed; onDestroy can run
        // with no ad stored, so the null check is needed.
        getMainActivity().showRateIfNeeded();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
