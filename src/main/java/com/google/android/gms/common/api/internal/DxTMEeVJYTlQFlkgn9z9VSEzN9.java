/*
 * Adapts a RegistrationMethods.Builder into an UnregisterListenerMethod for the given listener
 * key. Unregistering forwards the client and the task source to the builder's ftifRH03rtpM0
 * callback.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

final class DxTMEeVJYTlQFlkgn9z9VSEzN9 extends UnregisterListenerMethod {
    private final RegistrationMethods.Builder ftifRH03rtpM0;

    DxTMEeVJYTlQFlkgn9z9VSEzN9(RegistrationMethods.Builder builder, ListenerHolder.ListenerKey listenerKey) {
        super(listenerKey);
        ftifRH03rtpM0 = builder;
    }

    @Override
    protected final void unregisterListener(Api.AnyClient anyClient, TaskCompletionSource taskCompletionSource) throws RemoteException {
        // The builder field is read at call time rather than captured, so it must be set by the
        // time a listener is unregistered.
        ftifRH03rtpM0.ftifRH03rtpM0.accept(anyClient, taskCompletionSource);
    }
}
