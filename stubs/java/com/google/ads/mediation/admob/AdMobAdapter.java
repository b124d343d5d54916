/* Stand-in for the Google Mobile Ads SDK (not available here): only names the AdMob network for request extras. */
package com.google.ads.mediation.admob;

/**
 * The AdMob network adapter, used by the app only as the key of its request extras.
 */
public final class AdMobAdapter {
}
