/*
 * Calls ftifRH03rtpM0() on a zaaw when zas() fires, holding the zaaw only weakly.
 */
package com.google.android.gms.common.api.internal;

import java.lang.ref.WeakReference;

final class IrDEzjBCATlcaxy1w9 extends zabr {
    private WeakReference<zaaw> hnk95pS5EP9RgyA4gMJLO2vm1Fv;

    IrDEzjBCATlcaxy1w9(zaaw apiClient) {
        hnk95pS5EP9RgyA4gMJLO2vm1Fv = new WeakReference<>(apiClient);
    }

    @Override
    public final void zas() {
        zaaw apiClient = hnk95pS5EP9RgyA4gMJLO2vm1Fv.get();
        // The zaaw may already have been collected, in which case the event is dropped.
        if (apiClient == null) {
            return;
        }
        apiClient.ftifRH03rtpM0();
    }
}
