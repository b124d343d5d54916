package udc.ultradeepcleaner.app.navigation_fragment;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.BackInterceptFragment;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;

/** A screen of the navigation flow: tells MainActivity how to dress the toolbar around it. */
public abstract class BaseFragment extends BackInterceptFragment {

    public int getTitleRes() {
        return R.string.app_name;
    }

    /** Back arrow (true) or the settings button (false) in the toolbar. */
    public boolean isBackEnabled() {
        return true;
    }

    public boolean isToolbarVisible() {
        return true;
    }

    public boolean showBanner() {
        return true;
    }

    public boolean isFullscreen() {
        return false;
    }

    protected App getApp() {
        return (App) requireContext().getApplicationContext();
    }

    protected MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
