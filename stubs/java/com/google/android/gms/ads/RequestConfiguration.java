/* Stand-in for the Google Mobile Ads SDK (not available here): a load answers with a blank ad. */
package com.google.android.gms.ads;

import java.util.List;

/**
 * Global settings for ad requests. The stand-in serves every device alike.
 */
public class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static class Builder {

        /** Accepted for API compatibility; every device gets the same blank ads. */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
