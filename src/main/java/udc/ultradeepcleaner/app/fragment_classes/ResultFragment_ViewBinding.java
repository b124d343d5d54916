/*
 * Finds the two views that ResultFragment binds by id, casts them to their declared types and
 * writes them into its package-private fields.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import udc.ultradeepcleaner.app.R;

public class ResultFragment_ViewBinding implements Unbinder {
  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    target.nativeContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeContainer'", FrameLayout.class);
  }

  /**
   * Empty, so the bound fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
