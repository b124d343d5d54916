/*
 * Applies connection callbacks to a shared NakMoIIBnJiEZtVBmhcz4hg while holding that object's
 * lock ja8dS6LqbNu3c. A successful connect stores the bundle and records RESULT_SUCCESS, and a
 * failure records the given result; both then call msMbermXwiDFGf5Fb1NjFD. A suspension is
 * forwarded either to DxoVR0Eqgno or to pKu6b1lOZ1cGzMiKv0wsMpCysbDP, chosen by the flag
 * Gw2kuIf2Y9tK and the result held in UM3XnILL1TByzaKMijiiTSrIHLKh.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

final class AwGIsb7HCSnqAGPCyckNNiXNXF implements zabt {

    private final NakMoIIBnJiEZtVBmhcz4hg hnk95pS5EP9RgyA4gMJLO2vm1Fv;

    AwGIsb7HCSnqAGPCyckNNiXNXF(NakMoIIBnJiEZtVBmhcz4hg connectionController) {
        hnk95pS5EP9RgyA4gMJLO2vm1Fv = connectionController;
    }

    @Override
    public final void zab(Bundle bundle) {
        hnk95pS5EP9RgyA4gMJLO2vm1Fv.ja8dS6LqbNu3c.lock();
        // Unlocking in finally keeps the lock from staying held if any step throws.
        try {
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.m4LscHOskno20bu2ktUgJZuYH4z1G(bundle);
            // The result is recorded in the same lock hold as the bundle, so other lock holders
            // never see one without the other.
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.GHdQ9NUdJ9VdDvTEduD6sRSv = ConnectionResult.RESULT_SUCCESS;
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.msMbermXwiDFGf5Fb1NjFD();
        } finally {
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.ja8dS6LqbNu3c.unlock();
        }
    }

    @Override
    public final void zac(ConnectionResult connectionResult) {
        hnk95pS5EP9RgyA4gMJLO2vm1Fv.ja8dS6LqbNu3c.lock();
        try {
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.GHdQ9NUdJ9VdDvTEduD6sRSv = connectionResult;
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.msMbermXwiDFGf5Fb1NjFD();
        } finally {
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.ja8dS6LqbNu3c.unlock();
        }
    }

    @Override
    public final void zab(int cause, boolean flag) {
        hnk95pS5EP9RgyA4gMJLO2vm1Fv.ja8dS6LqbNu3c.lock();
        try {
            // The fallback is taken when the flag is already set, or when
            // UM3XnILL1TByzaKMijiiTSrIHLKh is missing or unsuccessful. Clearing the flag means the
            // next suspension that follows a successful result takes the other branch again.
            if (hnk95pS5EP9RgyA4gMJLO2vm1Fv.Gw2kuIf2Y9tK || hnk95pS5EP9RgyA4gMJLO2vm1Fv.UM3XnILL1TByzaKMijiiTSrIHLKh == null || !hnk95pS5EP9RgyA4gMJLO2vm1Fv.UM3XnILL1TByzaKMijiiTSrIHLKh.isSuccess()) {
                hnk95pS5EP9RgyA4gMJLO2vm1Fv.Gw2kuIf2Y9tK = false;
                hnk95pS5EP9RgyA4gMJLO2vm1Fv.pKu6b1lOZ1cGzMiKv0wsMpCysbDP(cause, flag);
                return;
            }

            // The flag is set before notifying, so a second suspension in a row takes the fallback
            // branch above.
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.Gw2kuIf2Y9tK = true;
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.DxoVR0Eqgno.onConnectionSuspended(cause);
        } finally {
            hnk95pS5EP9RgyA4gMJLO2vm1Fv.ja8dS6LqbNu3c.unlock();
        }
    }
}
