/*
 * Shows how many minutes a chosen battery-saving mode would add or leave, and applies that mode
 * when the button is pressed. The mode comes from the "mode" argument ("normal", "extreme" or
 * "ultra"). onStart registers a listener on the app's ActionController, whose updates flow through
 * onActionUpdate into showRemaining and setPluralText, and onStop removes it. Pressing apply bumps
 * a shared counter, applies the mode through the controller and asks MainActivity to open the
 * "energy_Id_String" action screen.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.cleaning.ActionController;
import udc.ultradeepcleaner.app.navigation_fragment.BaseFragment;

public class ActionEnergyFragment extends BaseFragment {

    @BindView(R.id.minutes)
    TextView minutes;
    @BindView(R.id.applyButton)
    Button applyButton;
    @BindView(R.id.minutesText)
    TextView minutesText;
    /**
     * Holds the "Counter" int. It is set in onCreateView, and ActionFragment reads and may clear
     * the same "Counter_Id" file after an action finishes.
     */
    SharedPreferences counterPrefs;
    @BindView(R.id.increase_text)
    TextView increaseText;
    /**
     * Holds the "country" code that picks the Russian or default plural set. It is set in
     * onCreateView.
     */
    SharedPreferences languagePrefs;

    private ActionController actionController;

    @Override
    public int getTitleRes() {
        return R.string.energy_accumulation_label;
    }

    /**
     * Subtracts the amount the controller reports from the current mode's minutes, so the sign of
     * the result decides the wording in showRemaining. A mode other than the three known ones
     * leaves the views unchanged.
     */
    private void onActionUpdate(ActionController.EnergyStatus energyStatus, int increaseAmount) {
        String mode = getArguments().getString("mode");

        if (mode.equals("normal")) {
            showRemaining(energyStatus.getNormalMinutes() - increaseAmount, minutesText, increaseText, minutes);
        }
        if (mode.equals("extreme")) {
            showRemaining(energyStatus.getExtremeMinutes() - increaseAmount, minutesText, increaseText, minutes);
        }
        if (mode.equals("ultra")) {
            showRemaining(energyStatus.getUltraMinutes() - increaseAmount, minutesText, increaseText, minutes);
        }
    }

    /**
     * The number goes to minutesText, the caption to increaseText and the plural word to the field
     * named minutes. For example, 30 shows "30" with text_remaining, while -15 shows "15" with
     * text_increase and picks the plural form for 15.
     */
    private void showRemaining(int value, TextView numberTextView, TextView informationTextView, TextView labelTextView) {
        if (value >= 0) {
            numberTextView.setText(value + "");
            informationTextView.setText(R.string.text_remaining);
            setPluralText(value, labelTextView);
        } else if (value < 0) {
            numberTextView.setText(Math.abs(value) + "");
            informationTextView.setText(R.string.text_increase);
            setPluralText(Math.abs(value), labelTextView);
        }
    }

    // Устанавливает локализованный текст (минуты/минута/минуты) в зависимости от числа и языка
    private void setPluralText(int value, TextView textView) {
        // A saved "country" overrides the device locale. Both plural strings are resolved, and
        // only the exact code "RU" selects the Russian forms.
        String defaultCountryLangCode = Locale.getDefault().getCountry();
        String country = languagePrefs.getString("country", defaultCountryLangCode);

        String pluralTextName = getContext().getResources().getQuantityString(R.plurals.plural_minutes, value, value);
        String pluralTextNameRu = getContext().getResources().getQuantityString(R.plurals.plural_minutes_ru, value, value);

        if (country.equals("RU")) {
            textView.setText(pluralTextNameRu);
        } else {
            textView.setText(pluralTextName);
        }
    }

    private void onApplyClicked(View view) {
        if (getActivity() == null) {
            return;
        }

        // Получаем сохранённый счётчик
        int counter = counterPrefs.getInt("Counter", 0);
        SharedPreferences.Editor editor = counterPrefs.edit();
        editor.putInt("Counter", counter + 1);
        // commit writes synchronously, so the incremented value is stored before the mode is
        // applied and the next screen opens.
        editor.commit();

        String mode = getArguments().getString("mode");
        applyMode(mode);
        getMainActivity().showAction("energy_Id_String", false);
    }


    /**
     * Calls at most one controller method. An unknown mode applies nothing, but onApplyClicked
     * still counts the press and moves on.
     */
    private void applyMode(String mode) {
        if (mode.equals("normal")) {
            actionController.applyNormal();
        }
        if (mode.equals("extreme")) {
            actionController.applyExtreme();
        }
        if (mode.equals("ultra")) {
            actionController.applyUltra();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        final View fragmentEnergy = inflater.inflate(R.layout.fragment_energy, container, false);
        ButterKnife.bind(this, fragmentEnergy);

        // Mode 0 is private mode. Listener updates and clicks both read these, so they must be set
        // here first.
        counterPrefs = getContext().getSharedPreferences("Counter_Id", 0);
        languagePrefs = getContext().getSharedPreferences("MyLanguage", 0);

        App app = (App) getContext().getApplicationContext();
        actionController = app.getBatterySaver();
        applyButton.setOnClickListener(this::onApplyClicked);

        return fragmentEnergy;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener's second argument reaches onActionUpdate as the amount to subtract. The
        // same key is removed in onStop, so updates are only wired while the fragment is started.
        actionController.addListener("energyAction", (status, minutesLeft) -> onActionUpdate(status, minutesLeft));
    }

    @Override
    public void onStop() {
        super.onStop();
        actionController.removeListener("energyAction");
    }
}
