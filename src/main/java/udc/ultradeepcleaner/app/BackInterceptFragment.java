package udc.ultradeepcleaner.app;

import androidx.fragment.app.Fragment;

/** A fragment that may take the back press before the activity finishes. */
public abstract class BackInterceptFragment extends Fragment {

    /** @return true when this fragment handled the back press */
    public boolean shouldInterceptBack() {
        return this instanceof BackPressListener && ((BackPressListener) this).onBackPressed();
    }
}
