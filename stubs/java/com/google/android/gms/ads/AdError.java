/* Stand-in for the Google Mobile Ads SDK (not available here): a load answers with a blank ad. */
package com.google.android.gms.ads;

/**
 * An error reported by the ads service. The stand-in never reports one, but the app reads its code.
 */
public class AdError {

    private final int code;

    public AdError(int code, String message, String domain) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
