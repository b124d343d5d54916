/*
 * Provides a Callable task whose call always returns null rather than a Bundle.
 */
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

final class KYgvk4VFYCUQzG4hpCQVnVS2k7w implements Callable<Bundle> {

    public Bundle call() {
        return null;
    }
}
