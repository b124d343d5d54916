/*
 * Builds a TaskApiCall from a TaskApiCall.Builder: the features and the flag go to the superclass,
 * and doExecute forwards the client and the task source to the builder's
 * hnk95pS5EP9RgyA4gMJLO2vm1Fv callback.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

final class KYgvk4VFYCUQzG4hpCQVnVS2k7w extends TaskApiCall {
    private final TaskApiCall.Builder ZhXH1lQQ9UKxvwpbs1LIXWtFpq9;

    KYgvk4VFYCUQzG4hpCQVnVS2k7w(TaskApiCall.Builder builder, Feature[] features, boolean flag) {
        super(features, flag);
        ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 = builder;
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        // The callback is read from the builder on each run, so a later change to that field takes
        // effect.
        ZhXH1lQQ9UKxvwpbs1LIXWtFpq9.hnk95pS5EP9RgyA4gMJLO2vm1Fv.accept(anyClient, taskCompletionSource);
    }
}
