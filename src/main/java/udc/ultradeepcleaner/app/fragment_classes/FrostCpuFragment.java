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
import eightbitlab.com.blurview.mwlPhut3JKfuTweKVY95TkY22;

import java.util.ArrayList;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.CoolingAdapter;
import udc.ultradeepcleaner.app.ForegroundService;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.cleaning.ActionTask;
import udc.ultradeepcleaner.app.animation.GuidelineHelper;

public class FrostCpuFragment extends Fragment {
    private View rootView;
    @BindView
    ImageView coolingProgressBack, backgroundCooling;
    @BindView
    Space progressBarTopGuidelineCooling, progressBarBottomGuidelineCooling;
    @BindView
    Button frostButton;
    @BindView
    BlurView blurView;
    @BindView
    TextView temperatureN, temperatureText;
    private ArrayList<ActionTask.CacheEntry> coolingItems;
    SharedPreferences counterPrefs;
    private ListView listView;
    private CoolingAdapter adapter;
    private ActionTask cpuMonitor;
    private GuidelineHelper guidelineHelper = new GuidelineHelper();

    private void startCooling(View view) {
        MainActivity activity = (MainActivity) getLifecycleActivity();
        if (activity == null) return;

        App app = (App) activity.getApplicationContext();
        if (app == null) return;

        app.getStorageHelper().logEvent("cpu_cooling_start");

        if (!activity.isPremium()) {
            activity.getPremiumDialog().show(false, null);
            app.getAdManager().loadAd();
        }

        int counter = counterPrefs.getInt("Counter", 0);
        SharedPreferences.Editor editor = counterPrefs.edit();
        editor.putInt("Counter", counter + 1);
        editor.commit();

        ((MainActivity) getLifecycleActivity()).showAction("frost_Id_String", false);
    }

    private void showTemperature(float temperature, boolean isHot) {
        temperatureN.setText(temperature + "\u00B0");

        if (isHot) {
            frostButton.setVisibility(View.VISIBLE);
            temperatureText.setText(getString(2131820733));

            Intent serviceIntent = new Intent(getLifecycleActivity(), ForegroundService.class);
            serviceIntent.putExtra("temperature", true);
        } else {
            frostButton.setVisibility(View.INVISIBLE);
            temperatureText.setText(getString(2131820703));
            Glide.with(rootView).load(2131230821).into(coolingProgressBack);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2131558451, container, false);


        ButterKnife.bind(this, rootView);

        guidelineHelper.setup(progressBarTopGuidelineCooling, progressBarBottomGuidelineCooling, backgroundCooling);

        View rootView2 = ((MainActivity) requireContext()).getWindow().getDecorView();

        ViewGroup rootContainer = rootView2.findViewById(2131361948);

        Drawable windowBackground = rootView2.getBackground();

        if (blurView != null) {
            blurView.setupWith(rootContainer)
                    .hnk95pS5EP9RgyA4gMJLO2vm1Fv(windowBackground)
                    .LEkzDoEfjETAr8gHUF5CkIqVml(new mwlPhut3JKfuTweKVY95TkY22(requireContext()))
                    .m4LscHOskno20bu2ktUgJZuYH4z1G(20f)
                    .ftifRH03rtpM0(true);
        }

        cpuMonitor = ((App) getContext().getApplicationContext()).getPackageWatcher();

        coolingItems = new ArrayList<>();

        coolingItems = ((MainActivity) getLifecycleActivity()).countryList;

        counterPrefs = getContext().getSharedPreferences("Counter_Id", getContext().MODE_PRIVATE);

        frostButton.setOnClickListener(this::startCooling);

        adapter = new CoolingAdapter(requireContext(), coolingItems);
        listView = (ListView) rootView.findViewById(R.id.simpleListView);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放 guidelineHelper 中的 View
        guidelineHelper.release(backgroundCooling);
    }

    @Override
    public void onStart() {
        super.onStart();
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
