/*
 * Binds the views of a system-clean layout onto fields of a SystemCleanFragment: the constructor
 * looks up each view by resource id in the given root view and assigns it with its expected type,
 * and unbind leaves those fields as they are.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import udc.ultradeepcleaner.app.R;

public class SystemCleanFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if its id is absent from source or the found view is not of the named
   * class, so the layout must hold all nine ids; the quoted string names the field in that error.
   */
  public SystemCleanFragment_ViewBinding(SystemCleanFragment target, View source) {
    target.startButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'startButton'", Button.class);
    target.casheText = Utils.findRequiredViewAsType(source, R.id.cashe_text_view, "field 'casheText'", TextView.class);
    target.residualText = Utils.findRequiredViewAsType(source, R.id.residual_text_view, "field 'residualText'", TextView.class);
    target.temporaryText = Utils.findRequiredViewAsType(source, R.id.temporary_text_view, "field 'temporaryText'", TextView.class);
    target.garbageText = Utils.findRequiredViewAsType(source, R.id.garbage_text_view, "field 'garbageText'", TextView.class);
    target.busySystemText = Utils.findRequiredViewAsType(source, R.id.busy_system_text_view, "field 'busySystemText'", TextView.class);
    target.progressBarTopGuidelineJunk = Utils.findRequiredViewAsType(source, R.id.progress_bar_top_guideline_junk, "field 'progressBarTopGuidelineJunk'", Space.class);
    target.progressBarBottomGuidelineJunk = Utils.findRequiredViewAsType(source, R.id.progress_bar_bottom_guideline_junk, "field 'progressBarBottomGuidelineJunk'", Space.class);
    target.backgroundJunk = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'backgroundJunk'", ImageView.class);
  }

  /**
   * Empty, so after unbinding the target still holds every view reference assigned above.
   */
  @Override
  public void unbind() {
  }
}
