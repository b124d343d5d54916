/*
 * Looks up each of the twelve views that SubsFragment binds, checks its type and assigns it to the
 * fragment field of the same name. Each call is given a field description that is used in the
 * error raised when a required view is missing or has the wrong type. The unbind method is empty,
 * so the fragment keeps these references after unbinding.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import udc.ultradeepcleaner.app.R;

public class SubsFragment_ViewBinding implements Unbinder {
  public SubsFragment_ViewBinding(SubsFragment target, View source) {
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.subsButton = Utils.findRequiredViewAsType(source, R.id.subs_button, "field 'subsButton'", Button.class);
    target.weeklyPrice = Utils.findRequiredViewAsType(source, R.id.weekly_price, "field 'weeklyPrice'", TextView.class);
    target.weekGroup = Utils.findRequiredViewAsType(source, R.id.week_group, "field 'weekGroup'", ConstraintLayout.class);
    target.weekRadioButton = Utils.findRequiredViewAsType(source, R.id.week_rb, "field 'weekRadioButton'", AppCompatRadioButton.class);
    target.yearlyPrice = Utils.findRequiredViewAsType(source, R.id.yearly_price, "field 'yearlyPrice'", TextView.class);
    target.yearlyGroup = Utils.findRequiredViewAsType(source, R.id.yearly_group, "field 'yearlyGroup'", ConstraintLayout.class);
    target.yearRadioButton = Utils.findRequiredViewAsType(source, R.id.year_rb, "field 'yearRadioButton'", AppCompatRadioButton.class);
    target.termText = Utils.findRequiredViewAsType(source, R.id.term_text, "field 'termText'", TextView.class);
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'privacyText'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_dots, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
  }
}
