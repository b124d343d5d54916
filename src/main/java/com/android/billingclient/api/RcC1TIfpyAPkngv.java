package com.android.billingclient.api;

final class RcC1TIfpyAPkngv implements Runnable {
    final KMsHB7wQaGzT2c7 m4LscHOskno20bu2ktUgJZuYH4z1G;

    // Notifies the listener with a preset result and no data.
    public final void run() {
        this.m4LscHOskno20bu2ktUgJZuYH4z1G.hnk95pS5EP9RgyA4gMJLO2vm1Fv(pLRbXRuULan0V7E9o6y69ty2Uu.OO1vo9czSj, null);
    }

    /**
     * The client argument is not stored; only the listener is kept for run.
     */
    RcC1TIfpyAPkngv(hASUcbBujC1oV4Nhy client, KMsHB7wQaGzT2c7 listener) {
        this.m4LscHOskno20bu2ktUgJZuYH4z1G = listener;
    }
}
