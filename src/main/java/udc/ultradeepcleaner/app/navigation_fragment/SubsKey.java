/*
 * Navigation key with no values: create builds the generated AutoValue_SubsKey, and each
 * createFragment call makes a new SubsFragment.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import udc.ultradeepcleaner.app.fragment_classes.SubsFragment;

public abstract class SubsKey extends BaseKey {
    public static SubsKey create() {
        return new AutoValue_SubsKey();
    }

    @Override
    protected BaseFragment createFragment() {
        SubsFragment fragment = new SubsFragment();

        return fragment;
    }
}
