/*
 * Discards any Result it is given: convert ignores its argument and returns null every time.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

final class NullResultConverter implements PendingResultUtil.ResultConverter {
    NullResultConverter() {
    }

    @Override
    public final Object convert(Result result) {
        return null;
    }
}
