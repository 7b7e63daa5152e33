/*
 * Keeps a RecyclerView adapter's data as a list, saved to and restored from a Bundle with
 * Parceler. handleResults merges each result into the list through updateList before the base
 * class clears loading and refreshes. startFromScratch sets loading, clears the list and calls the
 * subclass's fetchData, and retry does the same.
 */
package com.obvitor.playpennies.ui.adapters.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.ui.provider.Provider;

import java.util.List;

import org.parceler.Parcels;

public abstract class ListAdapter<T> extends BaseAdapter<List<T>> {

    public static final String STATE_KEY_LIST = "list";

    protected List<T> list;

    public abstract void fetchData();

    public ListAdapter(@Nullable Bundle savedInstanceState, @Nullable OnListLoadedCallback onListLoadedCallback, @Nullable Provider provider) {
        super(savedInstanceState, onListLoadedCallback, provider);
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            List<T> list = Parcels.unwrap(savedInstanceState.getParcelable(this.getClass().getSimpleName() + "_" + STATE_KEY_LIST));
            setList(list);
        }
    }


    @Override
    protected void handleRetryLoad() {
        startFromScratch();
    }

    public void startFromScratch() {
        setLoading(true);
        reset();
        fetchData();
    }

    @Override
    public Bundle onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves through getList(), so an override of getList decides what is stored.
        outState.putParcelable(this.getClass().getSimpleName() + "_" + STATE_KEY_LIST, Parcels.wrap(getList()));
        return outState;
    }

    public List<T> getList() {
        return list;
    }

    protected void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    protected void handleResults(@Nullable List<T> list, @Nullable PaginationCursor paginationCursor) {
        updateList(list, paginationCursor);
        super.handleResults(list, paginationCursor);
    }

    /**
     * Appending with addAll changes the list object received with an earlier page, so the adapter
     * holds and modifies that list. For example, with a cursor a first page [a] and then [b] leave
     * [a, b]; with no cursor the second call replaces the list with [b].
     */
    public void updateList(@Nullable List<T> results, @Nullable PaginationCursor paginationCursor) {
        if (list == null) {
            list = results;
        } else if (paginationCursor == null) {
            list = results;
        } else if (results != null) {
            list.addAll(results);
        }
    }

    public void reset() {
        // Goes through setList so the cleared list is shown at once.
        setList(null);
    }
}
