/*
 * Cleans up after a pending result, either when the remote binder dies or when the result signals
 * through PwlNSYWxRB5NpH. Both paths run the same step: remove the result's zam() key from the
 * store and unlink this recipient from the binder. All three targets are held weakly, so this
 * object never keeps them alive.
 */
package com.google.android.gms.common.api.internal;

import android.os.IBinder;

import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

final class Clb3NxsxyBdbDhWajRUTs9lOnF0 implements IBinder.DeathRecipient, PwlNSYWxRB5NpH {
    private final WeakReference<com.google.android.gms.common.api.zac> ftifRH03rtpM0;
    private final WeakReference<BasePendingResult<?>> hnk95pS5EP9RgyA4gMJLO2vm1Fv;
    private final WeakReference<IBinder> ZhXH1lQQ9UKxvwpbs1LIXWtFpq9;

    private Clb3NxsxyBdbDhWajRUTs9lOnF0(BasePendingResult<?> result, com.google.android.gms.common.api.zac store, IBinder binder) {
        this.ftifRH03rtpM0 = new WeakReference<>(store);
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv = new WeakReference<>(result);
        this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 = new WeakReference<>(binder);
    }

    private final void ftifRH03rtpM0() {
        BasePendingResult<?> result = this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.get();
        com.google.android.gms.common.api.zac store = this.ftifRH03rtpM0.get();

        // Both must still be reachable; if either has been collected, the removal is skipped.
        if (store != null && result != null) {
            store.remove(result.zam());
        }

        IBinder binder = this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9.get();
        if (binder != null) {
            // unlinkToDeath throws NoSuchElementException when this recipient is not registered
            // and the binder is alive, so ignoring it lets the cleanup run more than once without
            // failing.
            try {
                binder.unlinkToDeath(this, 0);
            } catch (NoSuchElementException e) {
                // ignored
            }
        }
    }

    @Override
    public final void binderDied() {
        ftifRH03rtpM0();
    }

    /**
     * Runs the same cleanup as binderDied, so the key is removed whichever event comes first.
     */
    @Override
    public final void hnk95pS5EP9RgyA4gMJLO2vm1Fv(BasePendingResult<?> result) {
        ftifRH03rtpM0();
    }

    Clb3NxsxyBdbDhWajRUTs9lOnF0(BasePendingResult result, com.google.android.gms.common.api.zac store, IBinder binder, S4SiAWeMNldSywPGrjaYvBhnZ syntheticArg) {
        this(result, null, binder);
    }
}
