/*
 * Binds the eight views FrostCpuFragment declares with @BindView, looking each one up by ID in the
 * inflated root and assigning it directly to the fragment's package-private fields. A missing view
 * or a wrong type makes Utils.findRequiredViewAsType throw, with the quoted field name in its
 * message.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import eightbitlab.com.blurview.BlurView;

import udc.ultradeepcleaner.app.R;

public class FrostCpuFragment_ViewBinding implements Unbinder {
    public FrostCpuFragment_ViewBinding(FrostCpuFragment target, View source) {
        // This is the button whose visibility showTemperature switches with each reading.
        target.frostButton = Utils.findRequiredViewAsType(source, R.id.frost_Id, "field 'frostButton'", Button.class);

        target.temperatureN = Utils.findRequiredViewAsType(source, R.id.temperature_n, "field 'temperatureN'", TextView.class);

        target.temperatureText = Utils.findRequiredViewAsType(source, R.id.temperature_text, "field 'temperatureText'", TextView.class);

        target.coolingProgressBack = Utils.findRequiredViewAsType(source, R.id.cooling_progress_back, "field 'coolingProgressBack'", ImageView.class);

        target.progressBarTopGuidelineCooling = Utils.findRequiredViewAsType(source, R.id.progress_bar_top_guideline_cooling, "field 'progressBarTopGuidelineCooling'", Space.class);

        target.progressBarBottomGuidelineCooling = Utils.findRequiredViewAsType(source, R.id.progress_bar_bottom_guideline_cooling, "field 'progressBarBottomGuidelineCooling'", Space.class);

        target.backgroundCooling = Utils.findRequiredViewAsType(source, R.id.background_cooling, "field 'backgroundCooling'", ImageView.class);

        target.blurView = Utils.findRequiredViewAsType(source, R.id.blurView, "field 'blurView'", BlurView.class);
    }

    /**
     * Empty, so the bound fields keep their views after unbinding; the list view is found
     * separately in onCreateView.
     */
    @Override
    public void unbind() {
    }
}
