/*
 * Builds one of three object types on demand from four stored sources, with the constructor
 * overload deciding which. Each overload records a mode of 0, 1 or 2. The byte[] and char[]
 * parameters are never read and only make the signatures distinct. When
 * hnk95pS5EP9RgyA4gMJLO2vm1Fv is called, it switches on that mode. It reads some sources right
 * away by calling their own hnk95pS5EP9RgyA4gMJLO2vm1Fv, passes others whole through
 * nRAsxkPz19Hy1XECCP9JVFgBKQR.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9, and hands the results to the chosen
 * constructor; the fields are set once and shared by every call.
 */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.common.BxLo1sG1OBVt;
import com.google.android.play.core.internal.B1jLVOIcmz5B8VKjNOgjP0;
import com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR;

import java.util.concurrent.Executor;

public final class NakMoIIBnJiEZtVBmhcz4hg implements com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD {
    /**
     * The four source fields are raw types, so each value read from them is cast to the type the
     * target constructor expects.
     */
    private final com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD hnk95pS5EP9RgyA4gMJLO2vm1Fv;
    private final com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD ftifRH03rtpM0;
    private final com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD ZhXH1lQQ9UKxvwpbs1LIXWtFpq9;
    private final com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD pKu6b1lOZ1cGzMiKv0wsMpCysbDP;
    /**
     * Selects the branch in hnk95pS5EP9RgyA4gMJLO2vm1Fv: 0 builds bTrqLWv3ytTpcquppf94xJ, 1 builds
     * LwyG4zg4zMC9mr0xQKA, and any other value builds AwGIsb7HCSnqAGPCyckNNiXNXF.
     */
    private final int m4LscHOskno20bu2ktUgJZuYH4z1G;

    public NakMoIIBnJiEZtVBmhcz4hg(com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<PtVXmiPn3cSsDWceWLXQ7009DKzqY> sourceA,
            com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<CVIP7kfh53IQjvW8bxO> sourceB,
            com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<Qo7w1xYwhdg5L> sourceC,
            com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<Executor> executor) {
        this.m4LscHOskno20bu2ktUgJZuYH4z1G = 0;
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv = sourceA;
        this.ftifRH03rtpM0 = sourceB;
        this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 = sourceC;
        this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP = executor;
    }

    public NakMoIIBnJiEZtVBmhcz4hg(com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<PtVXmiPn3cSsDWceWLXQ7009DKzqY> sourceA,
            com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<CVIP7kfh53IQjvW8bxO> sourceB,
            com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<GykajbZB2nBHo4GoOf287IVRup4> sourceC,
            com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<Qo7w1xYwhdg5L> executor,
            byte[] unused) {
        this.m4LscHOskno20bu2ktUgJZuYH4z1G = 1;
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv = sourceA;
        this.ftifRH03rtpM0 = sourceB;
        this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 = sourceC;
        this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP = executor;
    }

    public NakMoIIBnJiEZtVBmhcz4hg(com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<bTrqLWv3ytTpcquppf94xJ> sourceA,
            com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<PtVXmiPn3cSsDWceWLXQ7009DKzqY> sourceB,
            com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<xg9De1UtvXaWPq4ruaH> sourceC,
            com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<BxLo1sG1OBVt> executor,
            char[] unused) {
        this.m4LscHOskno20bu2ktUgJZuYH4z1G = 2;
        // Unlike the other overloads, the first argument goes into ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 and
        // the third into hnk95pS5EP9RgyA4gMJLO2vm1Fv. The default branch reads the fields in the
        // matching order, so changing one without the other breaks the casts.
        this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 = sourceA;
        this.ftifRH03rtpM0 = sourceB;
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv = sourceC;
        this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP = executor;
    }

    @Override // com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD
    public final Object hnk95pS5EP9RgyA4gMJLO2vm1Fv() {
        switch (this.m4LscHOskno20bu2ktUgJZuYH4z1G) {
            case 0:
                Object firstObj = this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
                // This source and the last one are not read here but wrapped, so
                // bTrqLWv3ytTpcquppf94xJ receives B1jLVOIcmz5B8VKjNOgjP0 values instead of their
                // contents.
                B1jLVOIcmz5B8VKjNOgjP0 secondObj = nRAsxkPz19Hy1XECCP9JVFgBKQR.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9(this.ftifRH03rtpM0);
                Object thirdObj = this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
                B1jLVOIcmz5B8VKjNOgjP0 executorObj = nRAsxkPz19Hy1XECCP9JVFgBKQR.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9(this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP);
                return new bTrqLWv3ytTpcquppf94xJ((PtVXmiPn3cSsDWceWLXQ7009DKzqY) firstObj, secondObj, (Qo7w1xYwhdg5L) thirdObj, executorObj);
            case 1:
                Object firstObject = this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
                B1jLVOIcmz5B8VKjNOgjP0 secondProvider = nRAsxkPz19Hy1XECCP9JVFgBKQR.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9(this.ftifRH03rtpM0);
                // Here the middle two sources are wrapped while the first and last are read now.
                // The last is cast to Qo7w1xYwhdg5L, matching the type given for it in the second
                // overload.
                B1jLVOIcmz5B8VKjNOgjP0 thirdProvider = nRAsxkPz19Hy1XECCP9JVFgBKQR.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9(this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9);
                Object executorObject = this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
                return new LwyG4zg4zMC9mr0xQKA((PtVXmiPn3cSsDWceWLXQ7009DKzqY) firstObject, secondProvider, thirdProvider, (Qo7w1xYwhdg5L) executorObject);
            default:
                // In mode 2, thirdValue holds the first constructor argument, because that
                // argument was stored in ZhXH1lQQ9UKxvwpbs1LIXWtFpq9; all four sources are read
                // now and none is wrapped.
                Object thirdValue = this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
                Object secondValue = this.ftifRH03rtpM0.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
                Object firstValue = this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
                BxLo1sG1OBVt commonValue = (BxLo1sG1OBVt) this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
                return new AwGIsb7HCSnqAGPCyckNNiXNXF((bTrqLWv3ytTpcquppf94xJ) thirdValue, (PtVXmiPn3cSsDWceWLXQ7009DKzqY) secondValue, (xg9De1UtvXaWPq4ruaH) firstValue, commonValue);
        }
    }
}
