/*
 * Packages a response code and debug message so that a later run, on whatever thread executes it,
 * delivers them as a built BillingResult to a receiver held by the owner object.
 */
package com.android.billingclient.api;

final class DxTMEeVJYTlQFlkgn9z9VSEzN9 implements Runnable {
    final ft62HyY8GtydP LEkzDoEfjETAr8gHUF5CkIqVml;
    final int m4LscHOskno20bu2ktUgJZuYH4z1G;
    final String fxaGuRoLtKpsFlJ5;

    // Hands a result built from the stored code and message to the owner's receiver.
    public final void run() {
        this.LEkzDoEfjETAr8gHUF5CkIqVml.ftifRH03rtpM0.hnk95pS5EP9RgyA4gMJLO2vm1Fv(BillingResult.newBuilder().setResponseCode(this.m4LscHOskno20bu2ktUgJZuYH4z1G).setDebugMessage(this.fxaGuRoLtKpsFlJ5).build());
    }

    /**
     * All three fields are final and set once here, so the values run delivers are fixed when the
     * task is created.
     */
    DxTMEeVJYTlQFlkgn9z9VSEzN9(ft62HyY8GtydP owner, int i, String str) {
        this.LEkzDoEfjETAr8gHUF5CkIqVml = owner;
        this.m4LscHOskno20bu2ktUgJZuYH4z1G = i;
        this.fxaGuRoLtKpsFlJ5 = str;
    }
}
