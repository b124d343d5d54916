/*
 * Binds the eleven views EnergyCleanFragment uses by looking each one up by ID in the inflated
 * root and assigning it straight into the fragment's package-private fields.
 * Utils.findRequiredViewAsType throws when a view is absent or has another type, so layout IDs and
 * field types must agree. unbind is empty, so the fields keep their references after unbinding.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import udc.ultradeepcleaner.app.R;

public class EnergyCleanFragment_ViewBinding implements Unbinder {
    public EnergyCleanFragment_ViewBinding(EnergyCleanFragment target, View source) {
        // The quoted field description only feeds the error message; it has no effect on the
        // lookup.
        target.hoursWork = Utils.findRequiredViewAsType(source, R.id.hours_work, "field 'hoursWork'", TextView.class);

        target.normalButton = Utils.findRequiredViewAsType(source, R.id.normal_button, "field 'normalButton'", ImageView.class);

        target.ultraButton = Utils.findRequiredViewAsType(source, R.id.ultra_button, "field 'ultraButton'", ImageView.class);

        target.extremeButton = Utils.findRequiredViewAsType(source, R.id.extreme_button, "field 'extremeButton'", ImageView.class);

        target.normalHourText = Utils.findRequiredViewAsType(source, R.id.normal_hour_text, "field 'normalHourText'", TextView.class);

        target.ultraHourText = Utils.findRequiredViewAsType(source, R.id.ultra_hour_text, "field 'ultraHourText'", TextView.class);

        target.extremeHourText = Utils.findRequiredViewAsType(source, R.id.extreme_hour_text, "field 'extremeHourText'", TextView.class);

        target.progressBarTopGuidelineEnergy = Utils.findRequiredViewAsType(source, R.id.progress_bar_top_guideline_energy, "field 'progressBarTopGuidelineEnergy'", Space.class);

        target.progressBarBottomGuidelineEnergy = Utils.findRequiredViewAsType(source, R.id.progress_bar_bottom_guideline_energy, "field 'progressBarBottomGuidelineEnergy'", Space.class);

        target.backgroundEnergy = Utils.findRequiredViewAsType(source, R.id.background_energy, "field 'backgroundEnergy'", ImageView.class);

        // The start button is bound from the generic button ID, so the layout must give it exactly
        // that ID.
        target.startButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'startButton'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
    }
}
