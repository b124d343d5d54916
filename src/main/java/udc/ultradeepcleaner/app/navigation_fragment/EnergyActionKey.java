/*
 * Navigation key that opens an ActionEnergyFragment for a given mode string.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Bundle;

import udc.ultradeepcleaner.app.fragment_classes.ActionEnergyFragment;

public abstract class EnergyActionKey extends BaseKey {
    public static EnergyActionKey create(String mode) {
        return new AutoValue_EnergyActionKey(mode);
    }

    public abstract String getMode();

    @Override
    protected BaseFragment createFragment() {
        ActionEnergyFragment fragment = new ActionEnergyFragment();

        Bundle args = new Bundle();

        // The id is fixed rather than taken from the key, so only the mode differs between energy
        // keys' fragments.
        args.putString("id", "Energy_Id_Action");
        args.putString("mode", getMode());

        fragment.setArguments(args);

        return fragment;
    }
}
