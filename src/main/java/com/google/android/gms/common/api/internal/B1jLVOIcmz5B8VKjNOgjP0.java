/*
 * Reacts to sign-out completion by posting a HBOcjElqWCD0ppVe7K, built from this callback, through
 * the enclosing manager's ja8dS6LqbNu3c instead of doing the work inline.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.internal.BaseGmsClient;

final class B1jLVOIcmz5B8VKjNOgjP0 implements BaseGmsClient.SignOutCallbacks {
    /**
     * Not private, and the posted runnable receives this object.
     */
    final GoogleApiManager.zaa hnk95pS5EP9RgyA4gMJLO2vm1Fv;

    B1jLVOIcmz5B8VKjNOgjP0(GoogleApiManager.zaa connection) {
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv = connection;
    }

    @Override
    public final void onSignOutComplete() {
        hnk95pS5EP9RgyA4gMJLO2vm1Fv.this$0.ja8dS6LqbNu3c.post(new HBOcjElqWCD0ppVe7K(this));
    }
}
