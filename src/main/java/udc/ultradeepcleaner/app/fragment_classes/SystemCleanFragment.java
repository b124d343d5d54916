/*
 * Shows the junk-cleaning screen with per-category sizes and a start button. While the fragment is
 * started it listens to the app's junk cleaner under the key "junk", and each event is posted to
 * the UI thread to refresh the size labels. Tapping start asks MainActivity for a rewarded ad; its
 * callback preloads ads for users who are not premium, logs analytics, increments a stored launch
 * counter, and hands the success flag to showAction.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.animation.GuidelineHelper;
import udc.ultradeepcleaner.app.cleaning.ActionState;

public class SystemCleanFragment extends Fragment {

    @BindView(R.id.cashe_text_view)
    TextView casheText;
    @BindView(R.id.residual_text_view)
    TextView residualText;
    @BindView(R.id.temporary_text_view)
    TextView temporaryText;
    @BindView(R.id.garbage_text_view)
    TextView garbageText;
    @BindView(R.id.busy_system_text_view)
    TextView busySystemText;
    @BindView(R.id.start_button)
    Button startButton;
    @BindView(R.id.progress_bar_top_guideline_junk)
    Space progressBarTopGuidelineJunk;
    @BindView(R.id.progress_bar_bottom_guideline_junk)
    Space progressBarBottomGuidelineJunk;
    @BindView(R.id.background_image_view)
    ImageView backgroundJunk;
    /**
     * The app-wide cleaner, obtained in onCreateView; onStart and onStop depend on it being set
     * first.
     */
    private ActionState scanner;
    private GuidelineHelper progressHelper = new GuidelineHelper();
    /**
     * Opened in private mode (0) in onCreateView, and holds the "Counter" value that
     * startJunkCleaning increments.
     */
    SharedPreferences counterPrefs;

    /**
     * Runs later through a posted runnable, so it returns early when the fragment has already been
     * detached from its activity.
     */
    private void updateJunkSizes(ActionState.JunkEvent event) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        casheText.setText(event.getCache() + " " + getString(R.string.size_unit));
        residualText.setText(event.getResidual() + " " + getString(R.string.size_unit));
        temporaryText.setText(event.getTemporary() + " " + getString(R.string.size_unit));
        garbageText.setText(event.getGarbage() + " " + getString(R.string.size_unit));
        busySystemText.setText(event.getTotal() + " " + getString(R.string.size_unit));
    }

    /**
     * Callback from showRewardedAd; success is passed on unchanged to showAction.
     */
    private void startJunkCleaning(boolean success) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (!activity.isPremium()) {
            activity.getInterstitialAd().loadInterstitial(false, null);
            ((App) activity.getApplicationContext()).getNativeAdLoader().preload();
        }
        ((App) activity.getApplicationContext()).getAnalytics().logEvent("junk_cleaning_start");

        // Count how many times junk cleaning has been started
        int counter = counterPrefs.getInt("Counter", 0);
        // Reads the count and then writes it back, for example 4 becomes 5. commit writes
        // synchronously, so the value is stored before showAction runs.
        SharedPreferences.Editor counterEditor = counterPrefs.edit();
        counterEditor.putInt("Counter",counter + 1);
        counterEditor.commit();

        activity.showAction("System_Id_String", success);
    }

    private void onStartClicked(View view) {
        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).showRewardedAd(this::startJunkCleaning);
    }

    private void onJunkEvent(ActionState.JunkEvent event) {
        // Events can come from any thread, so posting to a view's queue makes the label updates
        // run on the UI thread.
        casheText.post(() -> updateJunkSizes(event));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_clean, parent, false);
        ButterKnife.bind(this, view);
        progressHelper.attach(progressBarTopGuidelineJunk, progressBarBottomGuidelineJunk, backgroundJunk);
        scanner = ((App) getContext().getApplicationContext()).getJunkCleaner();
        counterPrefs = getContext().getSharedPreferences("Counter_Id",0);
        startButton.setOnClickListener(this::onStartClicked);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the attach made in onCreateView, using the same background view.
        progressHelper.detach(backgroundJunk);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onStart() {
        super.onStart();
        // Registers under the key "junk"; onStop removes it by that key, so events stop reaching
        // the fragment once it is stopped.
        scanner.addListener("junk", this::onJunkEvent);
    }

    @Override
    public void onStop() {
        super.onStop();
        scanner.removeListener("junk");
    }


}
