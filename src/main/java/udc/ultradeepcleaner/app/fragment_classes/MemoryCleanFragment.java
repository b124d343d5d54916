/*
 * Runs the memory-boost screen: it shows used memory in megabytes and as a percentage of total,
 * and a tap starts a clean. The clean locks the host's pager, opens the activity overlay, loops a
 * Lottie animation and starts a five-second countdown alongside BoostMonitor.boost(). When the
 * countdown ends, the screen re-reads memory. Premium users then get their controls back after a
 * one-second wait. Others have the click counter cleared and go through the interstitial flow,
 * whose callbacks show the result fragment and restore the controls. counterPrefs, viewPager and
 * boostMonitor are set in onCreateView and are read on every click.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DecimalFormat;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q.SecureStore;
import udc.ultradeepcleaner.app.animation.GuidelineHelper;
import udc.ultradeepcleaner.app.cleaning.BoostMonitor;
import udc.ultradeepcleaner.app.utilitservices.ads.InterstitialLoader;

public class MemoryCleanFragment extends Fragment {

    /**
     * Attached to the progress guidelines and background in onCreateView and detached from the
     * same background in onDestroyView.
     */
    private final GuidelineHelper memoryViewHelper = new GuidelineHelper();

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.used_ram)
    TextView usedRamText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.button_clear)
    Button memoryButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.background)
    ImageView background;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.guideline_bottom_pb)
    Space progressBarBottomGuidelineMemory;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.guideline_top_pb)
    Space progressBarTopGuidelineMemory;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.total_memory)
    TextView totalMemoryText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.busy_mem_text)
    TextView busyMemoryText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.button_info_left)
    ImageView memoryLeftInfo;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.button_info_right)
    ImageView memoryRightInfo;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.pb_memory)
    LottieAnimationView progressBarMemory;

    /**
     * Every countdown tick posts a message here. The message value is ignored, and each tick only
     * keeps the clear button disabled, so it stays off for the whole five seconds. The no-argument
     * Handler uses the looper of the thread that builds the fragment.
     */
    private final Handler progressHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            memoryButton.setEnabled(false);
        }
    };
    /**
     * Holds the "Counter_Id" preferences. onCleanClick increments its "Counter" entry and
     * finishCleaning removes every key in the file.
     */
    private SharedPreferences counterPrefs;
    private ViewPager viewPager;

    private BoostMonitor boostMonitor;

    /**
     * Called from the countdown's onFinish. Premium users get no result screen here: after a
     * one-second sleep, the overlay is closed, the premium flag is set back and the button and
     * pager touches are re-enabled. For other users, the counter file is cleared with a
     * synchronous commit, and then showInterstitial decides how the result appears.
     */
    private void finishCleaning(boolean adDisabled) {
        if (getContext() == null) {
            return;
        }
        progressBarMemory.cancelAnimation();
        counterPrefs = getContext().getSharedPreferences("Counter_Id", Context.MODE_PRIVATE);
        int counter = counterPrefs.getInt("Counter", 0);

        if (getMainActivity().isPremium()) {
            try {
                Thread.sleep(1000L);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).onOverlayClosed();
                    ((MainActivity) getActivity()).setPremiumEnabled(true);
                    memoryButton.setEnabled(true);
                    viewPager.setOnTouchListener(null);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            if (counter >= 0) {
                SharedPreferences.Editor editor = counterPrefs.edit();
                editor.clear();
                editor.commit();
                if (getActivity() != null) {
                    showInterstitial(adDisabled);
                }
            }
        }
    }


    private void showResult(boolean hiddenAd) {
        if (getActivity() != null) {
            getMainActivity().showResultFragment(R.string.memory_result, !hiddenAd);
        }
    }

    /**
     * Truncating integer percentage: used 1500 and total 4000 give 150000 / 4000 = 37, not 37.5. A
     * total of 0 yields 0 instead of dividing by zero.
     */
    private long percentUsed(long used, long total) {
        return total == 0 ? 0 : ((used * 100) / total);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clean_memory, container, false);
        // Must run before any bound field is used; it fills them through
        // MemoryCleanFragment_ViewBinding.
        ButterKnife.bind(this, rootView);

        new SecureStore(requireActivity());
        memoryViewHelper.attach(progressBarTopGuidelineMemory, progressBarBottomGuidelineMemory, background);

        // The pager is in the activity's layout, not this fragment's, so it is found through the
        // activity. The layout must contain content_pager.
        viewPager = requireActivity().findViewById(R.id.content_pager);
        boostMonitor = ((App) requireContext().getApplicationContext()).getBoostMonitor();

        long usedMemory = boostMonitor.getUsedMemoryMb();
        long totalMemoryMb = boostMonitor.getTotalMemoryMb();
        long busyMemoryPercent = percentUsed(usedMemory, totalMemoryMb);
        busyMemoryText.setText(boostMonitor.getUsedMemoryMb() + " " + getString(R.string.Megabytes));
        usedRamText.setText(busyMemoryPercent + getString(R.string.percent));

        // Set before any click can happen, because onCleanClick reads it without a null check.
        counterPrefs = requireContext().getSharedPreferences("Counter_Id", Context.MODE_PRIVATE);

        // Totals above 1000 MB are shown as gigabytes with one fraction digit: 3800 becomes 3.8
        // and 12000 becomes 12.0. Exactly 1000 takes the megabyte branch and shows 1000.
        if (boostMonitor.getTotalMemoryMb() > 1000L) {
            double totalMemory = (double) boostMonitor.getTotalMemoryMb() / 1000.0;
            DecimalFormat decimalFormat = new DecimalFormat("##.0");
            totalMemoryText.setText(decimalFormat.format(totalMemory) + getString(R.string.Gigabytes));
        } else {
            totalMemoryText.setText(boostMonitor.getTotalMemoryMb() + getString(R.string.Megabytes));
        }

        memoryButton.setOnClickListener(v -> onCleanClick(v));
        return rootView;

    }

    /**
     * For non-premium users, an interstitial load and a native ad preload are requested before the
     * clean begins, and the start is logged for every user.
     */
    private void onCleanClick(View v) {
        MainActivity activity = getMainActivity();
        if (activity == null) return;

        App app = (App) activity.getApplicationContext();
        if (app == null) return;

        boolean adDisabled = activity.isPremium();

        if (!adDisabled) {
            InterstitialLoader adUtil = activity.getInterstitialAd();
            adUtil.loadInterstitial(false, null);
            app.getNativeAdLoader()
                    .preload();
        }

        app.getAnalytics()
                .logEvent("memory_cleaning_start");

        // Consuming every touch keeps the pager from reacting during the clean. The premium path
        // of finishCleaning and the ad callbacks set the listener back to null.
        viewPager.setOnTouchListener((v1, t) -> {
            return true;
        });

        // Increments the stored click counter with an asynchronous apply, unlike the blocking
        // commit that clears it later.
        int counter = counterPrefs.getInt("Counter", 0);
        counterPrefs.edit().putInt("Counter", ++counter).apply();

        // The overlay is opened and the premium flag is set to false for the duration of the
        // clean. Both are reversed in the same places that free the pager.
        activity.onOverlayOpened();
        activity.setPremiumEnabled(false);
        progressBarMemory.cancelAnimation();
        progressBarMemory.playAnimation();
        progressBarMemory.loop(true);

        // onFinish cannot run until this click handler, including boost(), has returned, because
        // both run on the same looper. The only call passes false, so finishCleaning always hands
        // non-premium users to the ad route.
        startCountdown(false);
        boostMonitor.boost();
    }

    /**
     * Returns null while detached. showInterstitial casts getActivity directly, but it is reached
     * only after finishCleaning has checked getActivity.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * With ads disabled, or when the activity has no loader (recorded to Crashlytics), the result
     * shows at once through showResult(true), which passes false to showResultFragment. Otherwise
     * the interstitial is loaded with true. Its failure and close callbacks both show the result
     * with true and restore the overlay, premium flag, pager and button, while onAdShowing only
     * flags the activity.
     */
    private void showInterstitial(boolean adDisabled) {

        if (adDisabled) {
            showResult(true);
            return;
        }

        InterstitialLoader adUtil = ((MainActivity) getActivity()).getInterstitialAd();

        if (adUtil == null) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new IllegalStateException("MemoryCleanFragment.showInterstitial() - adUtil is null"));
            showResult(true);
            return;
        }

        adUtil.loadInterstitial(true, new InterstitialLoader.InterstitialCallback() {
            @Override
            public void onAdShowing() {
                if (getMainActivity() != null) {
                    getMainActivity().setInterReady();
                }
            }

            @Override
            public void onAdFailed() {
                showResult(false);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).onOverlayClosed();
                    ((MainActivity) getActivity()).setPremiumEnabled(true);
                    viewPager.setOnTouchListener(null);
                    memoryButton.setEnabled(true);
                }
            }

            @Override
            public void onAdClosed() {
                showResult(false);

                if (getActivity() != null) {
                    ((MainActivity) getActivity()).onOverlayClosed();
                    ((MainActivity) getActivity()).setPremiumEnabled(true);
                    viewPager.setOnTouchListener(null);
                    memoryButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Counts 5000 ms in 50 ms steps, so progressValue climbs from 0 to about 100; for example,
     * 2500 ms left gives (5000 - 2500) / 50 = 50.
     */
    private void startCountdown(final boolean adDisabled) {

        final long countdownTime = 5000;
        final long tickTime = 50;

        new CountDownTimer(countdownTime, tickTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progressValue = (int) ((countdownTime - millisUntilFinished) / tickTime);
                progressHandler.sendEmptyMessage(progressValue);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                // The timer is not tied to the fragment's lifecycle, so it can fire after
                // detachment; it stops here when there is no context.
                if (getContext() == null) return;
                // Shows memory re-read after the boost, with the same truncated percentage used in
                // onCreateView.
                usedRamText.setText(percentUsed(boostMonitor.getUsedMemoryMb(), boostMonitor.getTotalMemoryMb())
                        + " " + getString(R.string.percent));
                busyMemoryText.setText(boostMonitor.getUsedMemoryMb() + " " + getString(R.string.Megabytes));
                finishCleaning(adDisabled);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        memoryViewHelper.detach(background);
    }
}
