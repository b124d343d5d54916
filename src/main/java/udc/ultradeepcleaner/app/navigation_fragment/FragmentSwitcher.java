/*
 * Applies a simple-stack state change to a FragmentManager in one transaction: fragments whose
 * keys left the stack are removed, the top new key's fragment is shown or created, every other
 * surviving one is hidden, and the listener is then given the resulting fragment. Fragments are
 * found by the tag from BaseKey.getTag, so keys with equal values must produce equal toString
 * text.
 */
package udc.ultradeepcleaner.app.navigation_fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zhuinden.simplestack.StateChange;

import java.util.List;

import udc.ultradeepcleaner.app.R;

public class FragmentSwitcher {

    public interface FragmentChangeListener {
        void onFragmentChanged(Fragment newFragment);
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final FragmentChangeListener listener;

    /**
     * containerId is the view that added fragments go into; listener may be null.
     */
    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, FragmentChangeListener listener) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.listener = listener;
    }

    public void navigateTo(StateChange stateChange) {
        // Transactions are never added to the fragment back stack; which fragments exist is driven
        // only by the two key lists.
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .disallowAddToBackStack();

        // Direction 1 (forward) slides the new fragment in from the right, -1 (backward) from the
        // left; any other value, such as a replace, commits without custom animations.
        if (stateChange.getDirection() == 1) {
            transaction.setCustomAnimations(R.anim.moving_from_right, R.anim.moving_to_left, R.anim.moving_from_right, R.anim.moving_to_left);
        } else if (stateChange.getDirection() == -1) {
            transaction.setCustomAnimations(R.anim.moving_from_left, R.anim.moving_to_right, R.anim.moving_from_left, R.anim.moving_to_right);
        }

        List<BaseKey> previousKeys = stateChange.getPreviousKeys();
        List<BaseKey> newKeys = stateChange.getNewKeys();
        // Last fragment looked up or created; handed to the listener after the commit
        Fragment fragment = null;

        for (BaseKey key : previousKeys) {
            fragment = fragmentManager.findFragmentByTag(key.getTag());

            if (fragment != null) {
                // contains relies on key equals, which compares values, so a key rebuilt with the
                // same fields counts as kept and its fragment is only hidden.
                if (!newKeys.contains(key)) {
                    transaction.remove(fragment);
                } else if (!fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
        }

        for (BaseKey key : newKeys) {
            fragment = fragmentManager.findFragmentByTag(key.getTag());

            // Only the top key gets a visible fragment; a fragment still being removed cannot be
            // reused, so a fresh one is built instead.
            if (key.equals(stateChange.topNewKey())) {
                if (fragment != null) {
                    if (fragment.isRemoving()) {
                        fragment = key.toFragment();
                        // replace removes every fragment currently added to containerId, hidden
                        // ones included, before adding this one.
                        transaction.replace(containerId, fragment, key.getTag());
                    } else if (fragment.isHidden()) {
                        transaction.show(fragment);
                    }
                } else {
                    fragment = key.toFragment();
                    transaction.add(containerId, fragment, key.getTag());
                }
            } else {
                if (fragment != null) {
                    if (!fragment.isHidden()) {
                        transaction.hide(fragment);
                    }
                }
            }
        }

        try {
            // commitNow applies the changes before returning, so the listener sees the new state;
            // any throwable is sent to Crashlytics and swallowed, so navigateTo returns normally.
            transaction.commitNow();
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }

        // The listener runs even when the commit threw, and fragment can be null when the last new
        // key had no fragment and was not the top key.
        if (listener != null) {
            listener.onFragmentChanged(fragment);
        }
    }
}
