/*
 * Waits for a fixed number of loaders to report, counting successes and errors alike, then
 * notifies its listener and starts counting again. Every report is also forwarded to an optional
 * wrapped callback.
 */
package com.obvitor.playpennies.ui.adapters;

import android.support.annotation.Nullable;

import com.obvitor.playpennies.ui.adapters.base.OnListLoadedCallback;

public class RefreshManager implements OnListLoadedCallback {
    int numberOfRefreshableChildren;
    int numberOfChildrenRefreshing;
    OnRefreshListener onRefreshListener;
    OnListLoadedCallback wrappedListLoadedCallback;

    public RefreshManager(int numberOfRefreshableChildren, OnRefreshListener onRefreshListener, @Nullable OnListLoadedCallback listLoadedCallback) {
        this.numberOfRefreshableChildren = numberOfRefreshableChildren;
        this.onRefreshListener = onRefreshListener;
        this.wrappedListLoadedCallback = listLoadedCallback;
        // Starts full, so the first round ends after each child has reported once.
        this.numberOfChildrenRefreshing = numberOfRefreshableChildren;
    }

    @Override
    public void onFinishedLoading() {
        numberOfChildrenRefreshing--;
        checkCount();

        // For the last report in a round, the wrapped callback hears of it only after
        // onAllRefreshingCompleted has run.
        if(wrappedListLoadedCallback != null) {
            wrappedListLoadedCallback.onFinishedLoading();
        }
    }

    @Override
    public void onError(String errorMessage) {
        numberOfChildrenRefreshing--;
        checkCount();

        if(wrappedListLoadedCallback != null) {
            wrappedListLoadedCallback.onError(errorMessage);
        }
    }

    protected void checkCount() {
        // With two children, the first report takes the count from 2 to 1 and nothing fires; the
        // second takes it to 0, the count resets to 2 and the listener runs. The reset comes
        // before the listener, so a new round can start inside it.
        if(numberOfChildrenRefreshing <= 0) {
            numberOfChildrenRefreshing = numberOfRefreshableChildren;
            onRefreshListener.onAllRefreshingCompleted();
        }
    }

    public static interface OnRefreshListener {
        public void onAllRefreshingCompleted();
    }
}
