/*
 * Copies the fragment's two bound views out of the inflated layout by id, and ButterKnife.bind
 * calls it. findRequiredViewAsType throws if a view is missing or of the wrong type. unbind clears
 * nothing, so the fields keep their references.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import np.com.susanthapa.curved_bottom_navigation.CurvedBottomNavigationView;

import udc.ultradeepcleaner.app.R;

public class MainFragment_ViewBinding implements Unbinder {
	public MainFragment_ViewBinding(MainFragment target, View source) {
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'viewPager'", ViewPager.class);
		target.navView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'navView'", CurvedBottomNavigationView.class);
	}

	@Override
	public void unbind() {
	}
}
