/*
 * Looks up the four views of ActionEnergyFragment by id in the inflated layout and assigns them to
 * its fields when ButterKnife.bind runs in onCreateView. A missing id or a view of another type
 * makes the lookup fail with an error naming the field. unbind releases nothing.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import udc.ultradeepcleaner.app.R;

public class ActionEnergyFragment_ViewBinding implements Unbinder {
    public ActionEnergyFragment_ViewBinding(ActionEnergyFragment target, View source) {
        target.applyButton = Utils.findRequiredViewAsType(source, R.id.applyButton, "field 'applyButton'", Button.class);
        target.minutesText = Utils.findRequiredViewAsType(source, R.id.minutesText, "field 'minutesText'", TextView.class);
        target.minutes = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'minutes'", TextView.class);
        target.increaseText = Utils.findRequiredViewAsType(source, R.id.increase_text, "field 'increaseText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
