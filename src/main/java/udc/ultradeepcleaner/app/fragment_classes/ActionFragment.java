/*
 * Runs one of three actions picked by the "id" argument, shows its progress on a circular
 * indicator, then finishes through an optional interstitial ad into MainActivity's result screen.
 * "frost_Id_String" starts the cooler task and runs a 5 s timed animation. "System_Id_String"
 * streams junk-cleaner progress onto the indicator and finishes 2 s after completion.
 * "energy_Id_String" only runs the timed animation. Each finish goes through the handler to
 * showAdThenFinish and then showResult. If the activity is gone at that point, finishOnResume
 * defers the result to onResume and survives recreation through the saved state.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import udc.ultradeepcleaner.app.ActionHost;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q.SecureStore;
import udc.ultradeepcleaner.app.cleaning.ActionState;
import udc.ultradeepcleaner.app.cleaning.ActionTask;
import udc.ultradeepcleaner.app.navigation_fragment.BaseFragment;
import udc.ultradeepcleaner.app.utilitservices.ads.InterstitialLoader;

public class ActionFragment extends BaseFragment implements ActionHost {

    @BindView(R.id.action_bar)
    @SuppressLint("NonConstantResourceId")
    CircularProgressIndicator actionBar;
    @BindView(R.id.background_action)
    @SuppressLint("NonConstantResourceId")
    ImageView backgroundAction;
    @BindView(R.id.progress_percent)
    @SuppressLint("NonConstantResourceId")
    TextView progressText;
    @BindView(R.id.progressBarBack)
    @SuppressLint("NonConstantResourceId")
    LottieAnimationView progressBarBack;

    private SharedPreferences counterPrefs;

    /**
     * Junk cleaner, set only for "System_Id_String".
     */
    private ActionState actionSource;
    /**
     * Cooler task, set and started only for "frost_Id_String".
     */
    private ActionTask actionTask;

    /**
     * Created in onCreateView on the main thread, so delayed finishes and posted cleaner progress
     * run on that thread.
     */
    private Handler handler;

    /**
     * Set when the result could not be shown because the activity was missing. onResume then shows
     * it, and the flag is saved and restored across recreation.
     */
    private boolean finishOnResume = false;
    /**
     * True from the first progress animation until showAdThenFinish starts, and reported through
     * isActionStarted.
     */
    private boolean actionStarted;

    /**
     * Read from "after_rewarded_argument". When true, the ad step is skipped and the result screen
     * receives false as its second argument.
     */
    private boolean afterRewarded = false;

    private String getActionId() {
        if (getArguments() != null) {
            return getArguments().getString("id");
        }
        return null;
    }

    /**
     * A progress of -1 means a timed run. A ProgressAnimation moves the indicator from 0 to 100
     * over 5000 ms alongside the decelerating 0–100 animator, and the label shows the current
     * value. Any other value is a cleaner percentage: the label is fixed to that number (40 shows
     * "40 %") and the screen is kept on until onStop. setIntValues with one value makes the
     * animator run from the current property value to that percentage.
     */
    private void animateProgress(int progress) {
        actionStarted = true;

        actionBar.setMaxProgress(100);
        ObjectAnimator animation = ObjectAnimator.ofInt(actionBar, "progress", 0, 100);

        if (progress == -1) {
            animation.setDuration(5000);
            ProgressAnimation progressAnimation = new ProgressAnimation(actionBar, 0, 100);
            progressAnimation.setDuration(5000);
            actionBar.setProgressTextAdapter(v -> ((int) v) + " %");
            actionBar.setAnimation(progressAnimation);
            animation.setInterpolator(new DecelerateInterpolator());
        } else {
            if (getActivity() != null) {
                actionBar.setProgressTextAdapter(value -> progress + " %");
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            animation.setIntValues(progress);
        }

        animation.start();
    }

    /**
     * Falls back to 0 when there are no arguments or the id is not one of the three known ones.
     * showResult and onResume pass the value on unchanged.
     */
    private int getMessageRes() {
        if (getArguments() != null) {
            if ("frost_Id_String".equals(getActionId())) {
                return R.string.smart_cleaning_finished;
            } else if ("System_Id_String".equals(getActionId())) {
                return R.string.perform_system_status_check_finished;
            } else if ("energy_Id_String".equals(getActionId())) {
                return R.string.save_battery_power_finished;
            }
        }
        return 0;
    }


    /**
     * Returns early if the fragment is detached. When subscriptions are unsupported and the stored
     * counter is not negative, the whole Counter_Id file is cleared, which resets the counter that
     * ActionEnergyFragment increments. Rewarded runs and premium users go straight to the result.
     * Other users see an interstitial first, and a missing loader is reported to Crashlytics and
     * skipped.
     */
    private void showAdThenFinish() {
        if (getContext() == null) {
            return;
        }
        actionStarted = false;

        counterPrefs = getContext().getSharedPreferences("Counter_Id", 0);
        int counter = counterPrefs.getInt("Counter", 0);

        if (!getMainActivity().getBillingManager().isSubscriptionsSupported() && counter >= 0) {
            counterPrefs.edit().clear().apply();
        }

        if (afterRewarded) {
            ((MainActivity) requireActivity()).setPremiumEnabled(true);
            showResult();
            return;
        }

        if (!getMainActivity().isPremium()) {
            InterstitialLoader adUtil = ((MainActivity) requireActivity()).getInterstitialAd();
            if (adUtil == null) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                        .recordException(new IllegalStateException("ActionFragment.start() - adUtil is null"));
                showResult();
                return;
            }

            adUtil.loadInterstitial(true, new InterstitialLoader.InterstitialCallback() {
                // While the ad shows, premium mode stays off. onAdFailed and onAdClosed turn it
                // back on and only then continue to the result.
                @Override public void onAdShowing() {
                    MainActivity activity = getMainActivity();
                    if (activity != null) {
                        activity.setInterReady();
                        activity.setPremiumEnabled(false);
                    }
                }

                @Override public void onAdFailed() {
                    MainActivity activity = getMainActivity();
                    if (activity != null) {
                        activity.setPremiumEnabled(true);
                    }

                    showResult();
                }

                @Override public void onAdClosed() {
                    MainActivity activity = getMainActivity();
                    if (activity != null && isAdded()) {
                        activity.setPremiumEnabled(true);
                    }

                    showResult();
                }
            });
        } else {
            ((MainActivity) requireActivity()).setPremiumEnabled(true);
            showResult();
        }
    }

    private void finishAfterDelay(long delay) {
        handler.postDelayed(this::showAdThenFinish, delay);
    }

    /**
     * If MainActivity is unavailable, the result is deferred through finishOnResume instead of
     * being dropped.
     */
    private void showResult() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity == null) {
            finishOnResume = true;
            return;
        }

        mainActivity.showResultFragment(getMessageRes(),!afterRewarded);
    }



    /**
     * Any id other than the frost and system ids, including a missing one, gets the energy title.
     */
    @Override
    public int getTitleRes() {
        if ("frost_Id_String".equals(getActionId())) {
            return R.string.smart_cleaning_label;
        } else if ("System_Id_String".equals(getActionId())) {
            return R.string.system_status_check_label;
        } else {
            return R.string.energy_accumulation_label;
        }
    }

    @Override
    public boolean isBackBlocked() {
        return false;
    }

    @Override
    public boolean isActionStarted() {
        return actionStarted;
    }

    @Override
    public boolean canNavigateBack() {
        return true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        final View fragmentAction = inflater.inflate(R.layout.fragment_action, container, false);
        ButterKnife.bind(this, fragmentAction);
        handler = new Handler();

        actionBar.clearAnimation();

        progressBarBack.playAnimation();
        progressBarBack.loop(true);

        ((MainActivity) requireActivity()).setPremiumEnabled(false);

        // Premium mode was switched off just above for the whole run, and showAdThenFinish
        // switches it back on in most of its branches.
        if (getArguments() != null) {

            afterRewarded = getArguments().getBoolean("after_rewarded_argument");

            if ("frost_Id_String".equals(getArguments().getString("id"))) {
                actionTask = getApp().getCpuCooler();
                actionTask.start();

                animateProgress(-1);
                finishAfterDelay(5000);

            } else if ("System_Id_String".equals(getArguments().getString("id"))) {
                actionSource = getApp().getJunkCleaner();
                actionSource.startCleaning(new ActionState.ProgressListener() {

                    private void updateProgress(String message, int progress) {
                        progressText.setText(message);
                        animateProgress(progress);
                    }

                    @Override
                    public void onProgress(int percent, String packageName) {
                        // Each progress callback is posted to the handler, so the text and
                        // indicator are touched only on the handler's thread.
                        handler.post(() -> updateProgress(packageName, percent));
                    }

                    @Override
                    public void onComplete() {
                        finishAfterDelay(2000);
                    }
                });
            } else if ("energy_Id_String".equals(getArguments().getString("id"))) {
                animateProgress(-1);
                finishAfterDelay(5000);
            }
        }
        return fragmentAction;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The rating prompt is offered on destroy, and only when the stored billing flag is on.
        if (new SecureStore(requireContext()).isBillingEnabled()){
            getMainActivity().showRateIfNeeded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (finishOnResume) {
            getMainActivity().showResultFragment(getMessageRes(), !afterRewarded);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("finishOnResume", finishOnResume);
    }

    /**
     * Clears the keep-screen-on flag that a percentage update in animateProgress may have set.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * This runs after onCreateView and before onResume, so a restored finishOnResume is in place
     * when onResume checks it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            finishOnResume = savedInstanceState.getBoolean("finishOnResume", false);
        }
    }

    /**
     * View animation that sets the indicator's current progress by linear interpolation. With
     * bounds 0 and 100, an interpolated time of 0.25 gives 25, and the int cast truncates
     * fractions.
     */
    public static class ProgressAnimation extends Animation {

        private final CircularProgressIndicator progressView;
        private final float startValue;
        private final float endValue;

        public ProgressAnimation(CircularProgressIndicator progressView, float startValue, float endValue) {
            super();
            this.progressView = progressView;
            this.startValue = startValue;
            this.endValue = endValue;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            float value = startValue + (endValue - startValue) * interpolatedTime;
            progressView.setCurrentProgress((int) value);
        }
    }
}
