/* Stand-in for the Google consent SDK (not available here): the location is unknown and the consent form is a plain dialog. */
package com.google.ads.consent;

/**
 * What kind of ads the user agreed to see.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
