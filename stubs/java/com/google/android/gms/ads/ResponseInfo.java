/* Stand-in for the Google Mobile Ads SDK (not available here): a load answers with a blank ad. */
package com.google.android.gms.ads;

/**
 * Where a loaded ad came from. Blank ads are served without a mediation adapter.
 */
public class ResponseInfo {

    /** Always null: no mediation adapter is involved. */
    public String getMediationAdapterClassName() {
        return null;
    }
}
