package com.belnerex.divergence;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter that adds status rows after the data rows: one for loading, one for error,
 * or a single no-results row when there is nothing else. A status row shows only while its layout
 * getter returns a layout.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Data view types are layout ids (positive), so the status rows take the lowest ints, which
     * also stay clear of RecyclerView.INVALID_TYPE (-1).
     */
    static final int VIEW_TYPE_LOADING = Integer.MIN_VALUE;
    static final int VIEW_TYPE_ERROR = Integer.MIN_VALUE + 1;
    static final int VIEW_TYPE_NO_RESULTS = Integer.MIN_VALUE + 2;

    /**
     * Ids of the status rows, far away from the data ids.
     */
    static final long ITEM_ID_LOADING = Long.MIN_VALUE;
    static final long ITEM_ID_ERROR = Long.MIN_VALUE + 1;
    static final long ITEM_ID_NO_RESULTS = Long.MIN_VALUE + 2;

    boolean isLoading = false;
    boolean isError = false;

    public abstract int getDataCount();
    public abstract int getDataViewType(int index);
    public abstract long getDataId(int index);
    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);
    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Like RecyclerView's own, a bind with payloads does a full bind unless overridden.
     */
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindDataViewHolder(holder, position);
    }

    @LayoutRes
    @Nullable
    protected Integer getNoResultsLayout() {
        return null;
    }

    @LayoutRes
    @Nullable
    protected Integer getLoadingResultsLayout() {
        return null;
    }

    @LayoutRes
    @Nullable
    protected Integer getErrorResultsLayout() {
        return null;
    }

    protected RecyclerView.ViewHolder onCreateNoResultsViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(inflate(parent, getNoResultsLayout()));
    }

    protected RecyclerView.ViewHolder onCreateLoadingResultsViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(inflate(parent, getLoadingResultsLayout()));
    }

    protected RecyclerView.ViewHolder onCreateErrorResultsViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(inflate(parent, getErrorResultsLayout()));
    }

    protected void onBindLoadingView(RecyclerView.ViewHolder holder) {

    }

    protected void onBindNoResultsView(RecyclerView.ViewHolder holder) {

    }

    protected void onBindErrorView(RecyclerView.ViewHolder holder) {

    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Loading and error are exclusive: setting either clears the other, and every change refreshes
     * the list.
     */
    public void setLoading(boolean loading) {
        this.isError = false;
        this.isLoading = loading;
        notifyDataSetChanged();
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        this.isLoading = false;
        this.isError = error;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        int count = getDataCount();
        if (isLoading && getLoadingResultsLayout() != null) {
            count = count + 1;
        }
        if (isError && getErrorResultsLayout() != null) {
            count = count + 1;
        }
        if (count == 0 && getNoResultsLayout() != null) {
            count = 1;
        }
        return count;
    }

    /**
     * Rows below getDataCount are data; the one after them is the loading or error row, or, with
     * no data, the no-results row.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position < getDataCount()) {
            return getDataViewType(position);
        } else if (isLoading && getLoadingResultsLayout() != null) {
            return VIEW_TYPE_LOADING;
        } else if (isError && getErrorResultsLayout() != null) {
            return VIEW_TYPE_ERROR;
        } else {
            return VIEW_TYPE_NO_RESULTS;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_LOADING:
                return ITEM_ID_LOADING;
            case VIEW_TYPE_ERROR:
                return ITEM_ID_ERROR;
            case VIEW_TYPE_NO_RESULTS:
                return ITEM_ID_NO_RESULTS;
            default:
                return getDataId(position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                return onCreateLoadingResultsViewHolder(parent, viewType);
            case VIEW_TYPE_ERROR:
                return onCreateErrorResultsViewHolder(parent, viewType);
            case VIEW_TYPE_NO_RESULTS:
                return onCreateNoResultsViewHolder(parent, viewType);
            default:
                return onCreateDataViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_LOADING:
                onBindLoadingView(holder);
                break;
            case VIEW_TYPE_ERROR:
                onBindErrorView(holder);
                break;
            case VIEW_TYPE_NO_RESULTS:
                onBindNoResultsView(holder);
                break;
            default:
                onBindDataViewHolder(holder, position);
                break;
        }
    }

    /**
     * Payloads only reach data rows; status rows are bound in full.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position < getDataCount()) {
            onBindDataViewHolder(holder, position, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private static View inflate(ViewGroup parent, @LayoutRes int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * Holder for a status row that only shows its inflated layout.
     */
    static class StatusViewHolder extends RecyclerView.ViewHolder {
        StatusViewHolder(View itemView) {
            super(itemView);
        }
    }
}
