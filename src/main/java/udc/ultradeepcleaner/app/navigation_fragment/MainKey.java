/*
 * Navigation key for the MainFragment screen; it carries no values and passes no arguments beyond
 * the "KEY" added by BaseKey.toFragment.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import udc.ultradeepcleaner.app.fragment_classes.MainFragment;

public abstract class MainKey extends BaseKey {
    public static MainKey create() {
        return new AutoValue_MainKey();
    }

    @Override
    protected BaseFragment createFragment() {
        MainFragment fragment = new MainFragment();

        return fragment;
    }
}
