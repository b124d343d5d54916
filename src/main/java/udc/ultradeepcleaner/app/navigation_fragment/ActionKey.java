/*
 * Navigation key that opens an ActionFragment for a given action id and rewarded flag.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Bundle;

import udc.ultradeepcleaner.app.fragment_classes.ActionFragment;

public abstract class ActionKey extends BaseKey {
    /**
     * Returns the Parcelable value subclass, whose constructor throws on a null id.
     */
    public static ActionKey create(String actionId, boolean afterRewarded) {
        return new AutoValue_ActionKey(actionId, afterRewarded);
    }

    public abstract boolean getAfterRewarded();
    public abstract String getActionId();

    @Override
    protected BaseFragment createFragment() {
        ActionFragment fragment = new ActionFragment();

        Bundle args = new Bundle();

        args.putString("id", getActionId());
        args.putBoolean("after_rewarded_argument", getAfterRewarded());

        fragment.setArguments(args);

        return fragment;
    }
}
