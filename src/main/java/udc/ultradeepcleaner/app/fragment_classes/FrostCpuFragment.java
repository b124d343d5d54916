/*
 * Shows the current CPU temperature and a list of cooling entries, and lets the user start cooling
 * when the reading is hot. onCreateView binds the views, sets a blur over the activity's main
 * coordinator, takes the CPU monitor from App and the entry list from MainActivity, and wires the
 * frost button. Between onStart and onStop a listener under "frost" feeds each reading to
 * showTemperature, which shows or hides the button. A click logs analytics, preloads ads for
 * non-premium users, bumps a persisted counter and asks the activity to show the cooling action.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.CacheAdapter;
import udc.ultradeepcleaner.app.ForegroundService;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.cleaning.ActionTask;
import udc.ultradeepcleaner.app.animation.GuidelineHelper;

public class FrostCpuFragment extends Fragment {
    private View rootView;
    @BindView(R.id.cooling_progress_back)
    ImageView coolingProgressBack;
    @BindView(R.id.background_cooling)
    ImageView backgroundCooling;
    @BindView(R.id.progress_bar_top_guideline_cooling)
    Space progressBarTopGuidelineCooling;
    @BindView(R.id.progress_bar_bottom_guideline_cooling)
    Space progressBarBottomGuidelineCooling;
    @BindView(R.id.frost_Id)
    Button frostButton;
    @BindView(R.id.blurView)
    BlurView blurView;
    @BindView(R.id.temperature_n)
    TextView temperatureN;
    @BindView(R.id.temperature_text)
    TextView temperatureText;
    /**
     * The same list object that MainActivity holds, handed on to the adapter in onCreateView.
     */
    private ArrayList<ActionTask.CacheEntry> coolingItems;
    /**
     * Preferences file "Counter_Id"; its "Counter" entry counts how many times cooling was
     * started.
     */
    SharedPreferences counterPrefs;
    private ListView listView;
    private CacheAdapter adapter;
    private ActionTask cpuMonitor;
    private GuidelineHelper guidelineHelper = new GuidelineHelper();

    private void startCooling(View view) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;

        App app = (App) activity.getApplicationContext();
        if (app == null) return;

        app.getAnalytics().logEvent("cpu_cooling_start");

        if (!activity.isPremium()) {
            activity.getInterstitialAd().loadInterstitial(false, null);
            app.getNativeAdLoader().preload();
        }

        // Reads, adds one and commits synchronously, so a first press turns 0 into 1 and the new
        // count is stored before the action screen opens.
        int counter = counterPrefs.getInt("Counter", 0);
        SharedPreferences.Editor editor = counterPrefs.edit();
        editor.putInt("Counter", counter + 1);
        editor.commit();

        activity.showAction("frost_Id_String", false);
    }

    /**
     * Float concatenation prints the decimal part, so a reading of 45 shows as "45.0°". When hot
     * the button is shown; otherwise it is made invisible but keeps its space in the layout, and
     * Glide loads the finished image into the progress back view.
     */
    private void showTemperature(float temperature, boolean isHot) {
        temperatureN.setText(temperature + "\u00B0");

        if (isHot) {
            frostButton.setVisibility(View.VISIBLE);
            temperatureText.setText(getString(R.string.temperature_hot));

            Intent serviceIntent = new Intent(getActivity(), ForegroundService.class);
            serviceIntent.putExtra("temperature", true);
        } else {
            frostButton.setVisibility(View.INVISIBLE);
            temperatureText.setText(getString(R.string.temperature_normal));
            Glide.with(rootView).load(R.drawable.cooling_done).into(coolingProgressBack);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_frost_cpu, container, false);


        ButterKnife.bind(this, rootView);

        guidelineHelper.attach(progressBarTopGuidelineCooling, progressBarBottomGuidelineCooling, backgroundCooling);

        // Casting the context assumes the fragment is hosted by MainActivity; any other host
        // throws ClassCastException here.
        View decorView = ((MainActivity) requireContext()).getWindow().getDecorView();

        ViewGroup rootContainer = decorView.findViewById(R.id.coordinator_main);

        Drawable windowBackground = decorView.getBackground();

        // The blur samples the activity's coordinator, clears each frame with the window
        // background and redraws itself automatically at radius 20.
        if (blurView != null) {
            blurView.setupWith(rootContainer)
                    .setFrameClearDrawable(windowBackground)
                    .setBlurAlgorithm(new RenderScriptBlur(requireContext()))
                    .setBlurRadius(20f)
                    .setBlurAutoUpdate(true);
        }

        cpuMonitor = ((App) getContext().getApplicationContext()).getCpuCooler();

        coolingItems = ((MainActivity) getActivity()).coolingItems;

        counterPrefs = getContext().getSharedPreferences("Counter_Id", getContext().MODE_PRIVATE);

        frostButton.setOnClickListener(this::startCooling);

        adapter = new CacheAdapter(requireContext(), coolingItems);
        // The list view is not bound by ButterKnife, so it is looked up directly in the root.
        listView = rootView.findViewById(R.id.simpleListView);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放 guidelineHelper 中的 View
        guidelineHelper.detach(backgroundCooling);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The key "frost" must match the removal in onStop, so readings only reach the views while
        // the fragment is started.
        cpuMonitor.addListener("frost", (temp, isHot) ->
                showTemperature(temp, isHot)
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        cpuMonitor.removeListener("frost");
    }
}
