/*
 * Base for ViewPager adapters that add loading, error and no-results pages around the data pages.
 * getCount adds one page for loading or error, or a single no-results page when there is nothing
 * else, and instantiateItem chooses which page to build by matching checks. A layout method that
 * returns null turns its page off. Results and errors go to handleResults and handleError, which
 * set the flags and notify an OnListLoadedCallback, and the flags and the provider's state are
 * saved to a Bundle under keys prefixed with the class name.
 */
package com.obvitor.playpennies.ui.adapters.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitor.playpennies.R;
import com.obvitor.playpennies.repositories.OnDataRetrievedCallback;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.ui.provider.Provider;

public abstract class BasePagerAdapter<T> extends PagerAdapter implements OnDataRetrievedCallback<T> {

    public static final String STATE_KEY_IS_LOADING = "is_loading";
    public static final String STATE_KEY_IS_ERROR = "is_error";

    /**
     * setLoading and setError each clear the other flag, so when they are changed through those
     * setters at most one is true.
     */
    boolean isLoading = false;
    boolean isError = false;

    protected OnListLoadedCallback requestListener;

    Provider provider;

    /**
     * Number of data pages only, not counting the status pages added by getCount.
     */
    public abstract int getDataCount();
    public abstract View getDataView(ViewGroup container, int position);
    public abstract void onBindDataView(View v, int position);

    public abstract void startFromScratch();
    protected abstract void handleRetryLoad();

    public BasePagerAdapter(@Nullable Bundle savedInstanceState, @Nullable OnListLoadedCallback requestListener, @Nullable Provider provider) {
        super();
        this.provider = provider;
        // Restore runs before any subclass constructor body, so subclass overrides of it must not
        // depend on their own field initializers.
        onRestoreInstanceState(savedInstanceState);
        setRequestListener(requestListener);
    }

    @LayoutRes
    @Nullable
    protected Integer getNoResultsLayout() {
        return R.layout.cell_list_load_error;
    }

    @Nullable
    protected View getNoResultsView(ViewGroup container) {
        // Returns null when the layout is turned off. The view is inflated with attachToRoot false
        // because instantiateItem adds it to the container itself.
        return getNoResultsLayout() != null ?
                LayoutInflater.from(container.getContext()).inflate(getNoResultsLayout(), container, false) : null;
    }

    @LayoutRes
    @Nullable
    protected Integer getLoadingResultsLayout() {
        return R.layout.cell_list_loading_spinner;
    }

    @Nullable
    protected View getLoadingResultsView(ViewGroup container) {
        return getLoadingResultsLayout() != null ?
                LayoutInflater.from(container.getContext()).inflate(getLoadingResultsLayout(), container, false) : null;
    }

    @LayoutRes
    @Nullable
    protected Integer getErrorResultsLayout() {
        return R.layout.cell_list_load_error;
    }

    @Nullable
    protected View getErrorResultsView(ViewGroup container) {
        return getErrorResultsLayout() != null ?
                LayoutInflater.from(container.getContext()).inflate(getErrorResultsLayout(), container, false) : null;
    }

    protected void onBindLoadingView(View v) {

    }

    /**
     * The layout must contain an error_message TextView and a retry_button, or findViewById
     * returns null and this throws.
     */
    protected void onBindNoResultsView(View v) {
        ((TextView) v.findViewById(R.id.error_message)).setText(v.getContext().getString(R.string.list_no_results_message));
        v.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRetryLoad();
            }
        });
    }

    protected void onBindErrorView(View v) {
        ((TextView) v.findViewById(R.id.error_message)).setText(v.getContext().getString(R.string.list_load_error_message));
        v.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRetryLoad();
            }
        });
    }


    /**
     * Returns the same Bundle it was given, after the provider has added its own state.
     */
    public Bundle onSaveInstanceState(Bundle outState) {
        outState.putBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_IS_LOADING, isLoading());
        outState.putBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_IS_ERROR, isError());
        if (provider != null) {
            provider.onSaveInstanceState(outState);
        }
        return outState;
    }
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            setLoading(savedInstanceState.getBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_IS_LOADING));
            // setError clears the loading flag, so it runs only for a saved error.
            if (savedInstanceState.getBoolean(this.getClass().getSimpleName() + "_" + STATE_KEY_IS_ERROR)) {
                setError(true);
            }
            if (provider != null) {
                provider.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    public void setRequestListener(OnListLoadedCallback requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * isError is already true when the listener hears onError, followed by onFinishedLoading.
     */
    protected void handleError(String errorMessage) {
        setError(true);
        if (requestListener != null) {
            requestListener.onError(errorMessage);
            requestListener.onFinishedLoading();
        }
    }

    @Override
    public void onError(String errorMessage) {
        handleError(errorMessage);
    }

    @Override
    public void onDataRetrieved(@Nullable T data, @Nullable PaginationCursor paginationCursor) {
        handleResults(data, paginationCursor);
    }

    /**
     * Clearing loading before notifyDataSetChanged removes the loading page on that refresh; the
     * data itself is used only by overrides.
     */
    protected void handleResults(@Nullable T data, @Nullable PaginationCursor paginationCursor) {
        setLoading(false);
        notifyDataSetChanged();
        if (requestListener != null) {
            requestListener.onFinishedLoading();
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Each setter refreshes the pager at once, so calling both in a row rebuilds the pages twice.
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
    public final int getCount() {
        // For example, 5 data pages while loading gives 6; no data while loading gives 1, the
        // loading page; no data with neither flag set gives 1, the no-results page. A null layout
        // leaves its page uncounted.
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

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view;

        // The checks run in this order. A loading or error page takes any position at or past the
        // data count, and the no-results page takes only position 0 when there is no data, so with
        // loading on and 0 data, position 0 is the loading page.
        if (getLoadingResultsLayout() != null && isLoading && position >= getDataCount()) {
            // load the loading view
            view = getLoadingResultsView(container);
            onBindLoadingView(view);
            container.addView(view, 0);
        } else if (getErrorResultsLayout() != null && isError && position >= getDataCount()) {
            // load the error view
            view = getErrorResultsView(container);
            onBindErrorView(view);
            container.addView(view, 0);
        } else if (getNoResultsLayout() != null && getDataCount() == 0 && position == 0) {
            // load the no results view
            view = getNoResultsView(container);
            onBindNoResultsView(view);
            container.addView(view, 0);
        } else {
            // load the data view
            view = getDataView(container, position);
            onBindDataView(view, position);
            container.addView(view, 0);
        }

        // The view itself is the key object handed to the pager, which is what isViewFromObject
        // and destroyItem expect.
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all live pages, so
        // the status pages appear and vanish as the flags change.
        return POSITION_NONE;
    }

}
