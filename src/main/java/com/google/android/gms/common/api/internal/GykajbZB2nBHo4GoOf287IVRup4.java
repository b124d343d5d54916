/*
 * A connection callback that, on connect, passes the client held in the shared AtomicReference,
 * the status result and true to zaaw.access$900.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.atomic.AtomicReference;

final class GykajbZB2nBHo4GoOf287IVRup4 implements GoogleApiClient.ConnectionCallbacks {
    private final AtomicReference m4LscHOskno20bu2ktUgJZuYH4z1G;
    private final StatusPendingResult fxaGuRoLtKpsFlJ5;
    private final zaaw LEkzDoEfjETAr8gHUF5CkIqVml;

    GykajbZB2nBHo4GoOf287IVRup4(zaaw apiClient, AtomicReference atomicReference, StatusPendingResult statusPendingResult) {
        LEkzDoEfjETAr8gHUF5CkIqVml = apiClient;
        m4LscHOskno20bu2ktUgJZuYH4z1G = atomicReference;
        fxaGuRoLtKpsFlJ5 = statusPendingResult;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // The reference is read at callback time, not in the constructor, so it can be filled
        // after this object is created; an empty reference passes null.
        zaaw.access$900(LEkzDoEfjETAr8gHUF5CkIqVml, (GoogleApiClient) m4LscHOskno20bu2ktUgJZuYH4z1G.get(), fxaGuRoLtKpsFlJ5, true);
    }

    /**
     * A suspension leaves the pending result untouched.
     */
    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
