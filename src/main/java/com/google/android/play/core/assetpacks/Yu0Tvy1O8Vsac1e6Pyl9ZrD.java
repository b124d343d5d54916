/*
 * A builder where ftifRH03rtpM0 stores a jdI2gL732akdZWah0GbrAk. hnk95pS5EP9RgyA4gMJLO2vm1Fv hands
 * that field, which is null if never set, to a check in GykajbZB2nBHo4GoOf287IVRup4 and then to a
 * new ZQkwLamyLNppJT0.
 */
package com.google.android.play.core.assetpacks;

public final class Yu0Tvy1O8Vsac1e6Pyl9ZrD {
    private jdI2gL732akdZWah0GbrAk hnk95pS5EP9RgyA4gMJLO2vm1Fv;

    Yu0Tvy1O8Vsac1e6Pyl9ZrD(byte[] unused) {
    }

    public final void ftifRH03rtpM0(jdI2gL732akdZWah0GbrAk serviceListener) {
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv = serviceListener;
    }

    public final VXxcrINni5D9cfOK2SsDciiSfljo1 hnk95pS5EP9RgyA4gMJLO2vm1Fv() {
        com.google.android.play.core.internal.GykajbZB2nBHo4GoOf287IVRup4.ftifRH03rtpM0(this.hnk95pS5EP9RgyA4gMJLO2vm1Fv, jdI2gL732akdZWah0GbrAk.class);
        return new ZQkwLamyLNppJT0(this.hnk95pS5EP9RgyA4gMJLO2vm1Fv);
    }
}
