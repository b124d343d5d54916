/*
 * Caches the bytes produced by the subclass hook cA2XlH1Wm6phaUhZ3 behind a weak reference, so the
 * array can be garbage-collected and is rebuilt on the next request.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class LfCsCAnsiEx extends rGtC3kk0cG3IHlwDDorr {
    /**
     * A shared empty reference is the initial cache, so the first read finds null and triggers
     * computation without allocating a reference per instance.
     */
    private static final WeakReference<byte[]> LEkzDoEfjETAr8gHUF5CkIqVml = new WeakReference(null);

    private WeakReference<byte[]> fxaGuRoLtKpsFlJ5 = LEkzDoEfjETAr8gHUF5CkIqVml;

    LfCsCAnsiEx(byte[] bytes) {
        super(bytes);
    }

    // Recomputes the bytes once the cached copy has been collected.
    @Override
    final byte[] tfJrUh8EaNWUUlQGD() {
        // Locking on this keeps two threads from both recomputing and overwriting the cache at the
        // same time.
        synchronized (this) {
            byte[] bytes = this.fxaGuRoLtKpsFlJ5.get();
            if (bytes == null) {
                bytes = cA2XlH1Wm6phaUhZ3();
                this.fxaGuRoLtKpsFlJ5 = new WeakReference(bytes);
            }
            return bytes;
        }
    }

    /**
     * Must return the full byte array; it may run more than once over the object's lifetime, once
     * each time the weak copy is cleared.
     */
    protected abstract byte[] cA2XlH1Wm6phaUhZ3();
}
