/*
 * Adds cursor-based paging to ListAdapter: a scroll listener requests the next page when the last
 * visible row nears the end. The cursor decides whether more pages exist, and an empty page also
 * ends the list. The cursor and end flag are saved with the list, and a retry restarts only when
 * no data has been loaded yet.
 */
package com.obvitor.playpennies.ui.adapters.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.ui.provider.Provider;

import java.util.List;

import org.parceler.Parcels;

public abstract class PaginatedAdapter<T> extends ListAdapter<T> {

    public static final String STATE_KEY_PAGINATION_CURSOR = "pagination_cursor";
    public static final String STATE_KEY_END_OF_LIST = "at_end_of_list";

    /**
     * Number of rows from the bottom at which the next page is requested.
     */
    public static final int START_LOADING_FROM_BOTTOM = 3;

    PaginationCursor paginationCursor;

    boolean atEndOfList = false;

    public abstract void fetchNextPage();

    public PaginatedAdapter(@Nullable Bundle savedInstanceState, @Nullable OnListLoadedCallback onListLoadedCallback, @Nullable Provider provider) {
        super(savedInstanceState, onListLoadedCallback, provider);
    }

    public void attachScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The guards stop repeat requests while a page loads or after an error, and dy > 0
                // limits this to scrolling down.
                if (!isLoading() && !isError() && getDataCount() > 0 && canPageNext() && dy > 0) {

                    // can load next page, check position

                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                    // start loading next page

                    if (position >= getItemCount() - START_LOADING_FROM_BOTTOM) {
                        // The layout manager must be a LinearLayoutManager, or the cast above
                        // throws. For example, if getItemCount() is 20, the next page starts once
                        // the last visible position reaches 17; setLoading comes first so later
                        // scroll events fail the isLoading guard.
                        setLoading(true);
                        fetchNextPage();
                    }
                }
            }
        });
    }

    public boolean canPageNext() {
        // A null cursor, as after reset, means there is no next page.
        return !atEndOfList && paginationCursor != null;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            setPaginationCursor(Parcels.unwrap(savedInstanceState.getParcelable(this.getClass().getSimpleName() + "_" + STATE_KEY_PAGINATION_CURSOR)));
            atEndOfList = savedInstanceState.getBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_END_OF_LIST, false);
        }
    }

    @Override
    protected void handleRetryLoad() {
        // With no data the first page failed, so the list restarts; otherwise only the next page
        // is fetched again.
        if (getDataCount() == 0) {
            startFromScratch();
        } else {
            setLoading(true);
            fetchNextPage();
        }
    }

    @Override
    public Bundle onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(this.getClass().getSimpleName() + "_" + STATE_KEY_PAGINATION_CURSOR, Parcels.wrap(getPaginationCursor()));
        outState.putBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_END_OF_LIST, atEndOfList);
        return outState;
    }

    public PaginationCursor getPaginationCursor() {
        return paginationCursor;
    }

    /**
     * For example, page 2 of 5 leaves more to load, while page 5 of 5 or a null cursor marks the
     * end.
     */
    public void setPaginationCursor(PaginationCursor paginationCursor) {
        this.paginationCursor = paginationCursor;
        if (paginationCursor != null && paginationCursor.getCurrentPage() < paginationCursor.getTotalPages()) {
            atEndOfList = false;
        } else {
            atEndOfList = true;
        }
    }

    @Override
    protected void handleResults(@Nullable List<T> list, @Nullable PaginationCursor paginationCursor) {
        // A null or empty page ends paging but keeps the old cursor; super then merges the page
        // using the cursor passed in.
        if (list == null || list.size() == 0) {
            atEndOfList = true;
        } else {
            setPaginationCursor(paginationCursor);
        }
        super.handleResults(list, paginationCursor);
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing the cursor also sets atEndOfList, so no scroll load fires until a page arrives
        // with a new cursor.
        setPaginationCursor(null);
    }

    @Override
    public void fetchData() {
        // Loading from scratch means fetching the next page after reset has cleared the cursor.
        fetchNextPage();
    }
}
