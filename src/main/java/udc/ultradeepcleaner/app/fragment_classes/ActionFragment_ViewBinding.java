/*
 * Looks up ActionFragment's four views by id in the inflated layout and assigns them to its fields
 * when ButterKnife.bind runs in onCreateView. A missing id or a view of another type makes the
 * lookup fail with an error naming the field. unbind clears nothing, so the fields keep their
 * views after the view is destroyed.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import udc.ultradeepcleaner.app.R;

public class ActionFragment_ViewBinding implements Unbinder {
    public ActionFragment_ViewBinding(ActionFragment target, View source) {
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", CircularProgressIndicator.class);
        target.backgroundAction = Utils.findRequiredViewAsType(source, R.id.background_action, "field 'backgroundAction'", ImageView.class);
        target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_percent, "field 'progressText'", TextView.class);
        target.progressBarBack = Utils.findRequiredViewAsType(source, R.id.progressBarBack, "field 'progressBarBack'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
    }
}
