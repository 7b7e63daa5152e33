/*
 * Keeps a ViewPager adapter's data as a list, saves it to a Bundle with Parceler, and merges each
 * result page into it. A restart sets the loading flag, clears the list and calls the subclass's
 * fetchData. Results then pass through handleResults into updateList before the base class
 * refreshes the pages, and retry restarts from scratch.
 */
package com.obvitor.playpennies.ui.adapters.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.ui.provider.Provider;

import java.util.List;

import org.parceler.Parcels;

public abstract class BaseListPagerAdapter<T> extends BasePagerAdapter<List<T>> {

    public static final String STATE_KEY_LIST = "list";
    protected List<T> list;

    public abstract void fetchData();

    public BaseListPagerAdapter(@Nullable Bundle savedInstanceState, @Nullable OnListLoadedCallback requestListener, @Nullable Provider provider) {
        super(savedInstanceState, requestListener, provider);
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Bundle onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(this.getClass().getSimpleName() + "_" + STATE_KEY_LIST, Parcels.wrap(list));
        return outState;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            List<T> list = Parcels.unwrap(savedInstanceState.getParcelable(this.getClass().getSimpleName() + "_" + STATE_KEY_LIST));
            setList(list);
        }
    }

    public List<T> getList() {
        return list;
    }

    protected void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void handleResults(@Nullable List<T> results, @Nullable PaginationCursor paginationCursor) {
        // The list is updated before super.handleResults, so its notifyDataSetChanged and the
        // listener see the new data.
        updateList(results, paginationCursor);
        super.handleResults(results, paginationCursor);
    }

    /**
     * With no list yet, or with no cursor, the results replace the list; otherwise they are
     * appended in place. For example, list [a, b] with a cursor and results [c] gives [a, b, c],
     * while null results with a cursor leave the list unchanged.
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

    @Override
    protected void handleRetryLoad() {
        startFromScratch();
    }

    @Override
    public void startFromScratch() {
        // Loading is set before the list is cleared, so getCount shows one loading page rather
        // than the no-results page while fetching.
        setLoading(true);
        reset();
        fetchData();
    }

    public void reset() {
        setList(null);
    }
}
