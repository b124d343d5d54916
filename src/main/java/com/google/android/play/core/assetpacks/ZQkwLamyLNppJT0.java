/*
 * Builds a fixed graph of providers in its constructor from one jdI2gL732akdZWah0GbrAk module,
 * then fills fields of the two extraction services from that graph. Each provider is constructed
 * from providers assigned before it, so the constructor's statement order follows the dependency
 * order. Two HBOcjElqWCD0ppVe7K placeholders are created empty, passed into other providers, and
 * given their targets only near the end, which lets providers depend on each other in a loop. The
 * injection methods only read fields the constructor has already set.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Dependency provider that injects fields into {@link com.google.android.play.core.assetpacks.AssetPackExtractionService}
 * and {@link com.google.android.play.core.assetpacks.ExtractionForegroundService}.
 */
public final class ZQkwLamyLNppJT0 implements VXxcrINni5D9cfOK2SsDciiSfljo1 {

  /**
   * Kept after construction because the ExtractionForegroundService injection passes the module
   * itself, not a provider, to HlsxI93XFcOB.
   */
  private final jdI2gL732akdZWah0GbrAk hnk95pS5EP9RgyA4gMJLO2vm1Fv;
  /**
   * Root of the graph: the Context provider built from the module, from which most other providers
   * are derived directly or indirectly.
   */
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<Context> ftifRH03rtpM0;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<IykfDJCHULmLASgrmZ> ZhXH1lQQ9UKxvwpbs1LIXWtFpq9;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<PtVXmiPn3cSsDWceWLXQ7009DKzqY> pKu6b1lOZ1cGzMiKv0wsMpCysbDP;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<Qo7w1xYwhdg5L> m4LscHOskno20bu2ktUgJZuYH4z1G;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<cEilB9BzYbiQco8ot9CHHin28y> fxaGuRoLtKpsFlJ5;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<String> LEkzDoEfjETAr8gHUF5CkIqVml;
  /**
   * Placeholder created empty and passed into several providers before it has a target; the static
   * HBOcjElqWCD0ppVe7K.ftifRH03rtpM0 call near the end of the constructor attaches one.
   */
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<CVIP7kfh53IQjvW8bxO> MKD6xeC7oQj;
  /**
   * This Executor provider comes from Cb6TegyEhjpwaAmtMMayH, while nTiG0u3CrBNJb9hBVkPl8uBxPNB
   * comes from QRe43tMfcU77vSv5Uc8forf, and each is wired into different constructors.
   */
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<Executor> DxoVR0Eqgno;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<bTrqLWv3ytTpcquppf94xJ> tYDNp7Vv3A5PS;
  /**
   * Second placeholder; ZlmmX2PPRtf0 receives it while it is still empty, and it is bound to a
   * cOqNo8EvCqmb3KCbvy9rpcS built from FXXYcvaprADTCD.
   */
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<GykajbZB2nBHo4GoOf287IVRup4> BU8lqSKUb43qYdxmDq6cE;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<LwyG4zg4zMC9mr0xQKA> ZlmmX2PPRtf0;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<qzMMhvT4ZaCdnWlDvOqydEn> OO1vo9czSj;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<ErTA42M8MN> GHdQ9NUdJ9VdDvTEduD6sRSv;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<com.google.android.play.core.common.BxLo1sG1OBVt> UM3XnILL1TByzaKMijiiTSrIHLKh;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<zmW1y53Onyfu2fsFe2DU> Gw2kuIf2Y9tK;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<jUhN0YW8w1gQVubc1pn6KE6HW> ja8dS6LqbNu3c;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<xg9De1UtvXaWPq4ruaH> LGywUdWKzSZOLXu;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<AwGIsb7HCSnqAGPCyckNNiXNXF> msMbermXwiDFGf5Fb1NjFD;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<ft62HyY8GtydP> FXXYcvaprADTCD;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<HBOcjElqWCD0ppVe7K> wRmTWYPSiOaYqKIMB;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<Executor> nTiG0u3CrBNJb9hBVkPl8uBxPNB;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<oHApe5cJiJdYx2rfDWGxnb> J7GMhMeEWpaidOdZCuR;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<com.google.android.play.core.splitinstall.qD1mNA5wxKdeI9Ozvga65CGR5v> eBqGQWj1ANoVdKzfhpGdMv9YhD8;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<TDy1JNmSThAISbR4KIzyOU> nbKqPU0PzmO6;
  private com.google.android.play.core.internal.Yu0Tvy1O8Vsac1e6Pyl9ZrD<SKqrNohLXZSFghFNJW> eshqiPrHxhQC6fAjDyzEP6Hw5Hv7;

  /**
   * Each provider field is assigned once, only here; moving a line above the assignment of a field
   * it reads would pass null into that provider's constructor.
   */
  ZQkwLamyLNppJT0(jdI2gL732akdZWah0GbrAk module) {
    this.hnk95pS5EP9RgyA4gMJLO2vm1Fv = module;
    // Unlike the other providers, this one is not passed through
    // nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0.
    this.ftifRH03rtpM0 = new HlsxI93XFcOB(module);
    // The trailing typed null carries no data; its array type only selects which constructor
    // overload runs, as with the short[], byte[] and int[] nulls below.
    this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new K1RcTMcEg5A2vl(
            ftifRH03rtpM0, (char[]) null));
    this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new gQSV1ZHOFNIYcelP(
            this.ftifRH03rtpM0, this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9, (short[]) null));
    this.m4LscHOskno20bu2ktUgJZuYH4z1G = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(
            KYgvk4VFYCUQzG4hpCQVnVS2k7w.hnk95pS5EP9RgyA4gMJLO2vm1Fv);
    this.fxaGuRoLtKpsFlJ5 = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new gQSV1ZHOFNIYcelP(this.ftifRH03rtpM0, this.m4LscHOskno20bu2ktUgJZuYH4z1G, (char[]) null));
    this.LEkzDoEfjETAr8gHUF5CkIqVml = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new j8eydyzthI3F1NaB4zD(
            this.ftifRH03rtpM0));
    // Needed as a placeholder because its target is built from J7GMhMeEWpaidOdZCuR, which reaches
    // back to tYDNp7Vv3A5PS through BU8lqSKUb43qYdxmDq6cE, while tYDNp7Vv3A5PS itself takes this
    // field.
    this.MKD6xeC7oQj = new com.google.android.play.core.internal.HBOcjElqWCD0ppVe7K<>();
    this.DxoVR0Eqgno = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(Cb6TegyEhjpwaAmtMMayH.hnk95pS5EP9RgyA4gMJLO2vm1Fv);
    this.tYDNp7Vv3A5PS =
            com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new NakMoIIBnJiEZtVBmhcz4hg(
              this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP, this.MKD6xeC7oQj, this.m4LscHOskno20bu2ktUgJZuYH4z1G, this.DxoVR0Eqgno));
    this.BU8lqSKUb43qYdxmDq6cE = new com.google.android.play.core.internal.HBOcjElqWCD0ppVe7K<>();
    // Same NakMoIIBnJiEZtVBmhcz4hg class as tYDNp7Vv3A5PS, but five arguments ending in a byte[]
    // null select a different constructor.
    this.ZlmmX2PPRtf0 = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new NakMoIIBnJiEZtVBmhcz4hg(
              this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP, this.MKD6xeC7oQj, this.BU8lqSKUb43qYdxmDq6cE, this.m4LscHOskno20bu2ktUgJZuYH4z1G,
            (byte[]) null
    ));
    this.OO1vo9czSj = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new K1RcTMcEg5A2vl(this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP, (short[]) null));
    this.GHdQ9NUdJ9VdDvTEduD6sRSv = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new K1RcTMcEg5A2vl(this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP));
    this.UM3XnILL1TByzaKMijiiTSrIHLKh =
            com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(com.google.android.play.core.common.hASUcbBujC1oV4Nhy.ftifRH03rtpM0());
    // Takes both the placeholder MKD6xeC7oQj and tYDNp7Vv3A5PS, so it also lies inside the loop
    // closed at the end of the constructor.
    this.Gw2kuIf2Y9tK = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new jg40wDFX0ukYYI6xj4XvpKrwnj(
              this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP, this.MKD6xeC7oQj, this.tYDNp7Vv3A5PS, this.DxoVR0Eqgno, this.m4LscHOskno20bu2ktUgJZuYH4z1G,
              this.UM3XnILL1TByzaKMijiiTSrIHLKh));
    this.ja8dS6LqbNu3c = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new gQSV1ZHOFNIYcelP(
            this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP, this.MKD6xeC7oQj, (int[]) null));
    this.LGywUdWKzSZOLXu = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new K1RcTMcEg5A2vl(
            this.MKD6xeC7oQj, (byte[]) null));
    this.msMbermXwiDFGf5Fb1NjFD = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new NakMoIIBnJiEZtVBmhcz4hg(
              this.tYDNp7Vv3A5PS, this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP, this.LGywUdWKzSZOLXu, this.UM3XnILL1TByzaKMijiiTSrIHLKh,
            (char[]) null));
    // Gathers eight earlier providers, so it must follow all of them, and it must precede the
    // BU8lqSKUb43qYdxmDq6cE binding, which takes it as an argument.
    this.FXXYcvaprADTCD = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new cOqNo8EvCqmb3KCbvy9rpcS(
              this.tYDNp7Vv3A5PS, this.MKD6xeC7oQj, this.ZlmmX2PPRtf0, this.OO1vo9czSj,
              this.GHdQ9NUdJ9VdDvTEduD6sRSv, this.Gw2kuIf2Y9tK, this.ja8dS6LqbNu3c, this.msMbermXwiDFGf5Fb1NjFD));
    this.wRmTWYPSiOaYqKIMB =
            com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(nRAsxkPz19Hy1XECCP9JVFgBKQR.hnk95pS5EP9RgyA4gMJLO2vm1Fv);
    this.nTiG0u3CrBNJb9hBVkPl8uBxPNB =
            com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(QRe43tMfcU77vSv5Uc8forf.hnk95pS5EP9RgyA4gMJLO2vm1Fv);
    // Binds the BU8lqSKUb43qYdxmDq6cE placeholder; this step has to come after FXXYcvaprADTCD,
    // wRmTWYPSiOaYqKIMB and nTiG0u3CrBNJb9hBVkPl8uBxPNB are assigned.
    com.google.android.play.core.internal.HBOcjElqWCD0ppVe7K.ftifRH03rtpM0(this.BU8lqSKUb43qYdxmDq6cE,
            com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new cOqNo8EvCqmb3KCbvy9rpcS(
              this.ftifRH03rtpM0, this.tYDNp7Vv3A5PS, this.FXXYcvaprADTCD, this.MKD6xeC7oQj,
              this.m4LscHOskno20bu2ktUgJZuYH4z1G, this.wRmTWYPSiOaYqKIMB, this.DxoVR0Eqgno, this.nTiG0u3CrBNJb9hBVkPl8uBxPNB,
                    null)));
    // Feeds the target of MKD6xeC7oQj, so it has to be assigned before the binding that follows.
    this.J7GMhMeEWpaidOdZCuR = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new jg40wDFX0ukYYI6xj4XvpKrwnj(
              this.LEkzDoEfjETAr8gHUF5CkIqVml, this.BU8lqSKUb43qYdxmDq6cE, this.m4LscHOskno20bu2ktUgJZuYH4z1G, this.ftifRH03rtpM0,
              this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9, this.DxoVR0Eqgno, null));
    // Binds MKD6xeC7oQj, which most providers above received while it was still empty, to an
    // aIcvSsxQJADcH built from the Context, fxaGuRoLtKpsFlJ5 and J7GMhMeEWpaidOdZCuR providers.
    com.google.android.play.core.internal.HBOcjElqWCD0ppVe7K.ftifRH03rtpM0(this.MKD6xeC7oQj, com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(
            new aIcvSsxQJADcH(this.ftifRH03rtpM0, this.fxaGuRoLtKpsFlJ5, this.J7GMhMeEWpaidOdZCuR)));
    // Wraps a value produced from the Context provider by a static call reached through its fully
    // qualified name in another package.
    this.eBqGQWj1ANoVdKzfhpGdMv9YhD8 = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(
            nG7YinVvPLrq2xpeStbPIHTzaUaTg.Jbkmy44Yk7iPCJeF9sO4AZ.Jbkmy44Yk7iPCJeF9sO4AZ.QlL81Aspvh31Pos8ZeEcvWA5.
                    G0IMRMTDsMw.G0IMRMTDsMw.VXxcrINni5D9cfOK2SsDciiSfljo1.ftifRH03rtpM0(
              this.ftifRH03rtpM0));
    // Stored because the ExtractionForegroundService injection reads it; it takes both
    // placeholders, the split-install provider above, and the DxoVR0Eqgno executor.
    this.nbKqPU0PzmO6 = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new bJvtSs0mAtVSuOZRsXsCILdhS(
              this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP, this.MKD6xeC7oQj, this.BU8lqSKUb43qYdxmDq6cE, this.eBqGQWj1ANoVdKzfhpGdMv9YhD8,
              this.tYDNp7Vv3A5PS, this.m4LscHOskno20bu2ktUgJZuYH4z1G, this.wRmTWYPSiOaYqKIMB, this.DxoVR0Eqgno,
              this.UM3XnILL1TByzaKMijiiTSrIHLKh));
    com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new gQSV1ZHOFNIYcelP(this.nbKqPU0PzmO6,
            this.ftifRH03rtpM0));
    // Read by the AssetPackExtractionService injection; built from the Context provider and
    // pKu6b1lOZ1cGzMiKv0wsMpCysbDP, with a byte[] null choosing the gQSV1ZHOFNIYcelP overload.
    this.eshqiPrHxhQC6fAjDyzEP6Hw5Hv7 = com.google.android.play.core.internal.nRAsxkPz19Hy1XECCP9JVFgBKQR.ftifRH03rtpM0(new gQSV1ZHOFNIYcelP(
            this.ftifRH03rtpM0, this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP, (byte[]) null));
  }

  /**
   * Reads eshqiPrHxhQC6fAjDyzEP6Hw5Hv7 on each call and stores its result in the service's field.
   */
  @Override
  public final void ftifRH03rtpM0(AssetPackExtractionService service) {
    service.m4LscHOskno20bu2ktUgJZuYH4z1G = eshqiPrHxhQC6fAjDyzEP6Hw5Hv7.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
  }

  /**
   * The first field comes straight from the stored module through HlsxI93XFcOB's static method
   * rather than the ftifRH03rtpM0 provider field; the second is read from nbKqPU0PzmO6 when this
   * method runs.
   */
  @Override
  public final void hnk95pS5EP9RgyA4gMJLO2vm1Fv(ExtractionForegroundService service) {
    service.fxaGuRoLtKpsFlJ5 = HlsxI93XFcOB.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9(hnk95pS5EP9RgyA4gMJLO2vm1Fv);
    service.LEkzDoEfjETAr8gHUF5CkIqVml = nbKqPU0PzmO6.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
  }
}
