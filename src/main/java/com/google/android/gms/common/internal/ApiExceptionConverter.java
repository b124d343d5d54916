/*
 * Converts a Status into an ApiException for PendingResultUtil by handing it to
 * ApiExceptionUtil.fromStatus, holding no state of its own.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

final class ApiExceptionConverter implements PendingResultUtil.StatusConverter {
    ApiExceptionConverter() {
    }

    @Override
    public final ApiException toApiException(Status status) {
        return ApiExceptionUtil.fromStatus(status);
    }
}
