/*
 * Redirects a dialog action by starting a stored Intent through a LifecycleFragment, so any result
 * comes back to that fragment tagged with the stored request code.
 */
package com.google.android.gms.common.internal;

import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleFragment;

final class IntentRedirect extends DialogRedirect {
    private final Intent intent;
    private final LifecycleFragment fragment;
    private final int requestCode;

    IntentRedirect(Intent intent, LifecycleFragment fragment, int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void redirect() {
        // With a null intent, redirect does nothing.
        if (this.intent != null) {
            this.fragment.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
