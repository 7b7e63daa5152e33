/*
 * Contract for UI data sources: loadData fetches a page for a cursor into a callback, and the
 * state methods carry settings across a saved Bundle.
 */
package com.obvitor.playpennies.ui.provider;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvitor.playpennies.repositories.OnDataRetrievedCallback;
import com.obvitor.playpennies.rest.models.PaginationCursor;

public interface Provider<D> {

    void loadData(@Nullable PaginationCursor paginationCursor, OnDataRetrievedCallback<D> onDataRetrievedCallback);

    Bundle onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(@Nullable Bundle state);
}
