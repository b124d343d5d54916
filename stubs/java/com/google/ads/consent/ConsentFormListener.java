/* Stand-in for the Google consent SDK (not available here): the location is unknown and the consent form is a plain dialog. */
package com.google.ads.consent;

/**
 * Events of a {@link ConsentForm}; override the ones of interest.
 */
public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormError(String reason) {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
