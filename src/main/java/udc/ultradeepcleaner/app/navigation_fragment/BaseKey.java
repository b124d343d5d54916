/*
 * Base for navigation keys: each subclass builds its own fragment and arguments, and toFragment
 * attaches the key itself so the fragment can read it back.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class BaseKey implements Parcelable {
    /**
     * Reuses the subclass's bundle when one is set, so its arguments survive alongside "KEY"; keys
     * such as MainKey that set none get a new bundle.
     */
    public final BaseFragment toFragment() {
        BaseFragment fragment = createFragment();
        Bundle args = fragment.getArguments();

        if (args == null) {
            args = new Bundle();
        }

        args.putParcelable("KEY", this);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Tags are the value's toString, so two equal keys share a tag and FragmentSwitcher finds the
     * same fragment for both.
     */
    public String getTag() {
        return toString();
    }

    protected abstract BaseFragment createFragment();
}
