/*
 * Delivers repository results: data with an optional pagination cursor, or an error message text.
 */
package com.obvitor.playpennies.repositories;

import android.support.annotation.Nullable;

import com.obvitor.playpennies.rest.models.PaginationCursor;

public interface OnDataRetrievedCallback<D> {
    void onDataRetrieved(@Nullable D data, @Nullable PaginationCursor paginationCursor);
    void onError(String reason);
}
