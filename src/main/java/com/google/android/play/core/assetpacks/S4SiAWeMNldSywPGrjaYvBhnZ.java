/*
 * Binds a bTrqLWv3ytTpcquppf94xJ and a list into a qBxnHYdCAD whose hnk95pS5EP9RgyA4gMJLO2vm1Fv
 * calls the delegate with that list.
 */
package com.google.android.play.core.assetpacks;

import java.util.List;

final class S4SiAWeMNldSywPGrjaYvBhnZ implements qBxnHYdCAD {
    private final int ZhXH1lQQ9UKxvwpbs1LIXWtFpq9;
    private final bTrqLWv3ytTpcquppf94xJ hnk95pS5EP9RgyA4gMJLO2vm1Fv;
    private final List ftifRH03rtpM0;

    S4SiAWeMNldSywPGrjaYvBhnZ(bTrqLWv3ytTpcquppf94xJ delegate, List packNames, byte[] unused) {
        // The only constructor sets this to 1, so hnk95pS5EP9RgyA4gMJLO2vm1Fv always calls
        // DxoVR0Eqgno, and the byte[] argument is not read.
        this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 = 1;
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv = delegate;
        this.ftifRH03rtpM0 = packNames;
    }

    @Override // com.google.android.play.core.assetpacks.qBxnHYdCAD
    public final Object hnk95pS5EP9RgyA4gMJLO2vm1Fv() {
        if (this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 != 0) {
            return this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.DxoVR0Eqgno(this.ftifRH03rtpM0);
        }
        return this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.MKD6xeC7oQj(this.ftifRH03rtpM0);
    }
}
