/*
 * A pLRbXRuULan0V7E9o6y69ty2Uu step bound to a zabd. When run, it calls zab(null) on the
 * msMbermXwiDFGf5Fb1NjFD object reached from its zaah.
 */
package com.google.android.gms.common.api.internal;

final class JSs8uILpNPdgnD7oNqL2IzOzJFI extends pLRbXRuULan0V7E9o6y69ty2Uu {
    private final zaah ftifRH03rtpM0;

    JSs8uILpNPdgnD7oNqL2IzOzJFI(zaah state, zabd currentState) {
        super(currentState);
        ftifRH03rtpM0 = state;
    }

    @Override
    public final void hnk95pS5EP9RgyA4gMJLO2vm1Fv() {
        ftifRH03rtpM0.hnk95pS5EP9RgyA4gMJLO2vm1Fv.msMbermXwiDFGf5Fb1NjFD.zab(null);
    }
}
