/* Replacement for Firebase Remote Config (not served here): the error a failed fetch reports. */
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

/**
 * Failure of a Remote Config operation.
 */
public class FirebaseRemoteConfigException extends FirebaseException {

    public FirebaseRemoteConfigException(String detailMessage) {
        super(detailMessage);
    }
}
