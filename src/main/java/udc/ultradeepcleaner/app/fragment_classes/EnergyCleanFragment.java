/*
 * Shows estimated battery hours for three energy-saving modes and starts energy saving in the mode
 * the user picks. onCreateView binds the views, takes the shared ActionController from App and
 * marks normal as the default mode. The three mode handlers swap the on/off backgrounds and record
 * the choice in selectedMode, which the start button and onResume read. Between onStart and onStop
 * a listener under the key "energyClean" receives status updates, posts them to the main thread
 * and turns them into plural-aware hour labels. onResume may trigger one automatic start, guarded
 * by a persisted flag.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.cleaning.ActionController;
import udc.ultradeepcleaner.app.animation.GuidelineHelper;

public class EnergyCleanFragment extends Fragment {
    @BindView(R.id.normal_hour_text)
    TextView normalHourText;
    @BindView(R.id.ultra_hour_text)
    TextView ultraHourText;
    @BindView(R.id.extreme_hour_text)
    TextView extremeHourText;
    @BindView(R.id.hours_work)
    TextView hoursWork;
    @BindView(R.id.background_energy)
    ImageView backgroundEnergy;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.normal_button)
    ImageView normalButton;
    @BindView(R.id.ultra_button)
    ImageView ultraButton;
    @BindView(R.id.extreme_button)
    ImageView extremeButton;
    @BindView(R.id.progress_bar_top_guideline_energy)
    Space progressBarTopGuidelineEnergy;
    @BindView(R.id.progress_bar_bottom_guideline_energy)
    Space progressBarBottomGuidelineEnergy;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.button)
    AppCompatButton startButton;
    /**
     * Application-wide controller obtained in onCreateView; onResume, onStart and onStop all
     * dereference it, so it must be set before they run, which the fragment lifecycle ensures.
     */
    private ActionController energyService;
    /**
     * Holds "normal", "ultra" or "extreme"; it is null only before onCreateView has run, which is
     * why onResume checks it.
     */
    private String selectedMode;
    private GuidelineHelper guidelineHelper = new GuidelineHelper();

    /**
     * Converts each minute count to whole hours for its label. With work = 119 the int division
     * 119 / 60 gives 1 before Math.round sees it, so a partial hour is dropped rather than
     * rounded. The guard skips the update once the fragment is detached, since getString in
     * setHourText needs an attached fragment and a posted update can arrive after detachment.
     */
    private void updateHourTexts(ActionController.EnergyStatus st, int work) {
        // 检查上下文是否有效
        if (getActivity() == null || !isAdded()) {
            return;
        }

        setHourText(Math.round(st.getNormalMinutes() / 60), normalHourText);
        setHourText(Math.round(st.getUltraMinutes() / 60), ultraHourText);
        setHourText(Math.round(st.getExtremeMinutes() / 60), extremeHourText);
        setHourText(Math.round(work / 60), hoursWork);
    }

    private void postHourUpdate(ActionController.EnergyStatus st, int work) {
        // View.post runs the update on the main thread whatever thread the controller calls its
        // listener on, because text views may only be changed there.
        normalHourText.post(() -> {
            updateHourTexts(st, work);
        });
    }

    /**
     * Appends one of three plural suffixes to the number, chosen by its last two digits and, above
     * 20, by its last digit. For example 1 and 21 take hour_one, 3 and 22 take hours_few, and 0, 5
     * to 20 (including 11 to 14) and 25 take hours_many. A value such as 101 has hour % 100 equal
     * to 1 and so also takes hour_one.
     */
    @SuppressLint("SetTextI18n")
    private void setHourText(int hour, TextView textView) {

        if (hour % 100 <= 20 && hour % 100 == 1) {
            textView.setText(hour + stripNewlines(getString(R.string.hour_one)));
        } else if (hour % 100 <= 20 && hour % 100 >= 2 && hour % 100 <= 4) {
            textView.setText(hour + stripNewlines(getString(R.string.hours_few)));
        } else if (hour % 100 <= 20 && hour % 100 >= 11 && hour % 100 <= 14) {
            textView.setText(hour + stripNewlines(getString(R.string.hours_many)));
        } else if (hour % 100 <= 20) {
            textView.setText(hour + stripNewlines(getString(R.string.hours_many)));
        } else if (hour % 100 > 20 && hour % 10 == 1) {
            textView.setText(hour + stripNewlines(getString(R.string.hour_one)));
        } else if (hour % 100 > 20 && hour % 10 >= 2 && hour % 10 <= 4) {
            textView.setText(hour + stripNewlines(getString(R.string.hours_few)));
        } else if (hour % 100 > 20) {
            textView.setText(hour + stripNewlines(getString(R.string.hours_many)));
        }
    }

    /**
     * Highlights ultra and turns the other two off; the View argument is there only to fit the
     * click-listener signature.
     */
    private void selectUltra(View v) {
        normalButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_off));
        ultraButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_on));
        extremeButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_off));
        selectedMode = "ultra";
    }

    /**
     * For non-premium users an interstitial and a native ad are loaded first. If the controller is
     * idle it is started from the activity; if it already runs, the activity shows the action
     * screen for the given mode and an analytics event is logged. The mode is used only on that
     * second path.
     */
    private void startEnergySaving(String mode) {
        MainActivity activity = (MainActivity) getActivity();

        if (activity == null) {
            return;
        }

        if (!activity.isPremium()) {
            activity.getInterstitialAd().loadInterstitial(false, null);
            ((App) activity.getApplicationContext()).getNativeAdLoader().preload();
        }

        if (!energyService.isRunning()) {
            energyService.startFromActivity(getActivity());
        } else {
            if (getActivity() == null) {
                return;
            }
            ((MainActivity) getActivity()).showEnergyAction(mode);
            ((App) getActivity().getApplicationContext()).getAnalytics().logEvent("energy_saving_start");
        }
    }

    private void onStartClicked(View v) {
        startEnergySaving(selectedMode);
    }

    private void selectNormal(View v) {
        normalButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_on));
        ultraButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_off));
        extremeButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_off));
        selectedMode = "normal";
    }

    /**
     * Resource strings may contain line breaks, which are turned into spaces so the number and
     * suffix stay on one line.
     */
    private String stripNewlines(String text) {
        return text.replace("\n", " ");
    }

    /**
     * Private preferences file holding the one-time flag that onResume reads and sets.
     */
    private SharedPreferences getPermissionPrefs() {
        return requireActivity().getSharedPreferences(
                "CHECK_PERMISSION",
                Context.MODE_PRIVATE
        );
    }

    private void selectExtreme(View v) {
        normalButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_off));
        ultraButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_off));
        extremeButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_on));
        selectedMode = "extreme";
    }

    /**
     * ButterKnife.bind must fill the fields before guidelineHelper and the buttons touch them. The
     * initial backgrounds and selectedMode must agree, so that the highlighted button matches the
     * mode a start would use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 绑定布局
        View root = inflater.inflate(R.layout.fragment_energy_clean, container, false);

        // 绑定 ButterKnife
        ButterKnife.bind(this, root);

        // 初始化引导线等 View 资源
        guidelineHelper.attach(progressBarTopGuidelineEnergy, progressBarBottomGuidelineEnergy, backgroundEnergy);

        // 获取能量服务
        energyService = ((App) requireContext().getApplicationContext()).getBatterySaver();

        // 初始化按钮背景
        normalButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_on));
        ultraButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_off));
        extremeButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.mode_off));

        // 默认选中普通模式
        selectedMode = "normal";

        // 设置按钮点击事件
        normalButton.setOnClickListener(this::selectNormal);
        ultraButton.setOnClickListener(this::selectUltra);
        extremeButton.setOnClickListener(this::selectExtreme);
        startButton.setOnClickListener(this::onStartClicked);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach call in onCreateView, so each created view hierarchy is attached
        // once and detached when it is destroyed.
        guidelineHelper.detach(backgroundEnergy);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the controller already runs. The flag is false on first use, so
        // startEnergySaving is called once, which on this running path opens the action screen.
        // The flag is then stored as true, and later resumes skip this step even across app
        // restarts because the value is persisted.
        if (energyService.isRunning() && selectedMode != null) {
            boolean permissionCheck = getPermissionPrefs()
                    .getBoolean("checked_permission", false);

            if (!permissionCheck) { // Запуск только 1 раз
                startEnergySaving(selectedMode);
                getPermissionPrefs().edit()
                        .putBoolean("checked_permission", true)
                        .apply();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The key must match the one removed in onStop, so hour labels are only refreshed while
        // the fragment is started.
        energyService.addListener("energyClean", (st, work) ->
                postHourUpdate(st, work)
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        energyService.removeListener("energyClean");
    }
}
