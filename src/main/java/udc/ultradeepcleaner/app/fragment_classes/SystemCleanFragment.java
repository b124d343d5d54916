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
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.animation.GuidelineHelper;
import udc.ultradeepcleaner.app.cleaning.ActionState;

public class SystemCleanFragment extends Fragment {

    @BindView
    TextView casheText;
    @BindView
    TextView residualText;
    @BindView
    TextView temporaryText;
    @BindView
    TextView garbageText;
    @BindView
    TextView busySystemText;
    @BindView
    Button startButton;
    @BindView
    Space progressBarTopGuidelineJunk;
    @BindView
    Space progressBarBottomGuidelineJunk;
    @BindView
    ImageView backgroundJunk;
    private ActionState scanner;
    private GuidelineHelper progressHelper = new GuidelineHelper();
    SharedPreferences counterPrefs;

    private void updateJunkSizes(ActionState.JunkEvent event) {
        if (getLifecycleActivity() == null || !isAdded()) {
            return;
        }
        casheText.setText(event.getCacheSize() + " " + getString(2131820784));
        residualText.setText(event.getResidualSize() + " " + getString(2131820784));
        temporaryText.setText(event.getTemporarySize() + " " + getString(2131820784));
        garbageText.setText(event.getGarbageSize() + " " + getString(2131820784));
        busySystemText.setText(event.getBusySystemSize() + " " + getString(2131820784));
    }

    private void startJunkCleaning(boolean success) {
        MainActivity activity = (MainActivity) getLifecycleActivity();
        if (activity == null) {
            return;
        }
        if (!activity.isPremium()) {
            activity.getDialogHelper().showLoading(false, null);
            ((App) activity.getApplicationContext()).getAdManager().showInterstitial();
        }
        ((App) getLifecycleActivity().getApplicationContext()).getStorageHelper().logEvent("junk_cleaning_start");

        // Count how many times junk cleaning has been started
        int counter = counterPrefs.getInt("Counter", 0);
        SharedPreferences.Editor counterEditor = counterPrefs.edit();
        counterEditor.putInt("Counter",counter + 1);
        counterEditor.commit();

        ((MainActivity) getLifecycleActivity()).showAction("System_Id_String", success);
    }

    private void onStartClicked(View view) {
        if (getLifecycleActivity() == null) {
            return;
        }
        ((MainActivity) getLifecycleActivity()).showRewardedAd(this::startJunkCleaning);
    }

    private void onJunkEvent(ActionState.JunkEvent event) {
        casheText.post(() -> updateJunkSizes(event));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558459, parent, false);
        ButterKnife.bind(this, view);
        progressHelper.initGuidelines(progressBarTopGuidelineJunk, progressBarBottomGuidelineJunk, backgroundJunk);
        scanner = ((App) getContext().getApplicationContext()).getDataStore();
        counterPrefs = getContext().getSharedPreferences("Counter_Id",0);
        startButton.setOnClickListener(this::onStartClicked);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressHelper.release(backgroundJunk);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onStart() {
        super.onStart();
        scanner.subscribe("junk", this::onJunkEvent);
    }

    @Override
    public void onStop() {
        super.onStop();
        scanner.unsubscribe("junk");
    }


}
