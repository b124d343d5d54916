/*
 * Navigation key for the OfferFragment screen, with no fields and no arguments of its own beyond
 * the "KEY" that BaseKey.toFragment adds.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import udc.ultradeepcleaner.app.fragment_classes.OfferFragment;

public abstract class OfferKey extends BaseKey {
    public static OfferKey create() {
        return new AutoValue_OfferKey();
    }

    @Override
    protected BaseFragment createFragment() {
        OfferFragment fragment = new OfferFragment();

        return fragment;
    }
}
