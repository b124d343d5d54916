/* Stand-in for the Google consent SDK (not available here): the location is unknown and the consent form is a plain dialog. */
package com.google.ads.consent;

/**
 * Result of {@link ConsentInformation#requestConsentInfoUpdate}.
 */
public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
