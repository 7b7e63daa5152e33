/*
 * Base for RecyclerView section adapters that load data through a Provider and report the outcome
 * to an OnListLoadedCallback. A data source calls onDataRetrieved or onError, which route to
 * handleResults or handleError; those update the loading and error flags, refresh the list and
 * notify the callback. The no-results and error cells are both ListErrorCellViewHolder, and their
 * retry buttons call the subclass's handleRetryLoad. The two flags and the provider's state are
 * saved to and restored from a Bundle under keys prefixed with the adapter's class name.
 */
package com.obvitor.playpennies.ui.adapters.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.divergence.SectionAdapter;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.repositories.OnDataRetrievedCallback;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.ui.provider.Provider;
import com.obvitor.playpennies.ui.view_holders.ListErrorCellViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends SectionAdapter implements OnDataRetrievedCallback<T> {

    /**
     * Saved keys are prefixed with getClass().getSimpleName() and an underscore, so a subclass
     * named SearchListAdapter stores "SearchListAdapter_is_loading". Different adapter classes can
     * therefore share one Bundle, but two instances of the same class would overwrite each other.
     */
    public static final String STATE_KEY_IS_LOADING = "is_loading";
    public static final String STATE_KEY_IS_ERROR = "is_error";

    protected OnListLoadedCallback onListLoadedCallback;

    Provider provider;

    protected abstract void handleRetryLoad();
    public abstract void startFromScratch();
    protected abstract boolean dataHasStableIds();

    /**
     * The provider is assigned before onRestoreInstanceState so the restore can pass the Bundle on
     * to it. Restore and dataHasStableIds run before the subclass's own constructor body, so
     * overrides of them must not rely on subclass fields.
     */
    public BaseAdapter(@Nullable Bundle savedInstanceState, @Nullable OnListLoadedCallback onListLoadedCallback, @Nullable Provider provider) {
        super();
        this.provider = provider;
        onRestoreInstanceState(savedInstanceState);
        setOnListLoadedCallback(onListLoadedCallback);
        // RecyclerView only accepts setHasStableIds before observers are registered, so it is set
        // here, once, during construction.
        setHasStableIds(dataHasStableIds());
    }

    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            setLoading(savedInstanceState.getBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_IS_LOADING));
            setError(savedInstanceState.getBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_IS_ERROR));
            if (provider != null) {
                provider.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    public void setOnListLoadedCallback(OnListLoadedCallback listLoadedCallback) {
        this.onListLoadedCallback = listLoadedCallback;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNoResultsViewHolder(ViewGroup parent, int viewType) {
        // No-results and error cells use the same holder type, which is why the bind methods below
        // test for ListErrorCellViewHolder before casting.
        return new ListErrorCellViewHolder(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateErrorResultsViewHolder(ViewGroup parent, int viewType) {
        return new ListErrorCellViewHolder(parent);
    }

    protected void onBindLoadingView(RecyclerView.ViewHolder holder) {

    }

    protected void onBindNoResultsView(RecyclerView.ViewHolder holder) {
        if (holder instanceof ListErrorCellViewHolder) {
            ((ListErrorCellViewHolder) holder).setErrorMessage(holder.itemView.getContext().getString(R.string.list_no_results_message));
            ((ListErrorCellViewHolder) holder).setRetryButtonVisibility(View.VISIBLE);
            ((ListErrorCellViewHolder) holder).setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying is left to the subclass: ListAdapter restarts the list, and
                    // PaginatedAdapter refetches the next page when data already exists.
                    handleRetryLoad();
                }
            });
        }
    }

    protected void onBindErrorView(RecyclerView.ViewHolder holder) {
        if (holder instanceof ListErrorCellViewHolder) {
            ((ListErrorCellViewHolder) holder).setErrorMessage(holder.itemView.getContext().getString(R.string.list_load_error_message));
            ((ListErrorCellViewHolder) holder).setRetryButtonVisibility(View.VISIBLE);
            ((ListErrorCellViewHolder) holder).setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRetryLoad();
                }
            });
        }
    }

    /**
     * No-results and error share one layout; only the messages bound above tell them apart.
     */
    @Nullable
    protected Integer getNoResultsLayout() {
        return R.layout.cell_list_load_error;
    }

    @Nullable
    protected Integer getLoadingResultsLayout() {
        return R.layout.cell_list_loading_spinner;
    }

    @Nullable
    protected Integer getErrorResultsLayout() {
        return R.layout.cell_list_load_error;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are dropped, so every partial update is handled as a full bind.
        onBindDataViewHolder(holder, position);
    }

    /**
     * Writes into and returns the caller's Bundle; subclasses call this first and then add their
     * own keys.
     */
    public Bundle onSaveInstanceState(Bundle outState) {
        outState.putBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_IS_LOADING, isLoading());
        outState.putBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_IS_ERROR, isError());
        if (provider != null) {
            provider.onSaveInstanceState(outState);
        }
        return outState;
    }

    @Override
    public void onDataRetrieved(@Nullable T data, @Nullable PaginationCursor paginationCursor) {
        handleResults(data, paginationCursor);
    }

    @Override
    public void onError(String errorMessage) {
        handleError(errorMessage);
    }

    /**
     * The error flag is set before the callback runs, so a listener reading isError() sees true.
     * onError comes before onFinishedLoading.
     */
    protected void handleError(String errorMessage) {
        setError(true);
        if (onListLoadedCallback != null) {
            onListLoadedCallback.onError(errorMessage);
            onListLoadedCallback.onFinishedLoading();
        }
    }

    /**
     * Loading is cleared and the list refreshed before onFinishedLoading, so the listener sees the
     * settled state. The data and cursor are ignored here and used by overrides.
     */
    protected void handleResults(@Nullable T data, @Nullable PaginationCursor paginationCursor) {
        setLoading(false);
        notifyDataSetChanged();
        if (onListLoadedCallback != null) {
            onListLoadedCallback.onFinishedLoading();
        }
    }
}
