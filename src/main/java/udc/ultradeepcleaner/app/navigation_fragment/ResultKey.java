/*
 * Navigation key that carries an action number. create builds the generated AutoValue_ResultKey,
 * and createFragment passes that action to a new ResultFragment.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import android.os.Bundle;

import udc.ultradeepcleaner.app.fragment_classes.ResultFragment;

public abstract class ResultKey extends BaseKey {
    public static ResultKey create(int action) {
        return new AutoValue_ResultKey(action);
    }

    public abstract int getAction();

    @Override
    protected BaseFragment createFragment() {
        ResultFragment fragment = new ResultFragment();

        Bundle args = new Bundle();

        // The action goes in the arguments Bundle because Android keeps arguments when it
        // recreates the fragment.
        args.putInt("action", getAction());

        fragment.setArguments(args);

        return fragment;
    }
}
