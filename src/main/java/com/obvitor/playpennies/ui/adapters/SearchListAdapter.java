/*
 * Binds the empty-result cell of a search list. With no search query the cell shows no message and
 * no retry button; with a query it shows retry and then applies the inherited empty-result
 * binding.
 */
package com.obvitor.playpennies.ui.adapters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnerex.junkdrawer.StringHelpers;
import com.obvitor.playpennies.ui.adapters.base.OnListLoadedCallback;
import com.obvitor.playpennies.ui.provider.PostListProvider;
import com.obvitor.playpennies.ui.view_holders.ListErrorCellViewHolder;

public class SearchListAdapter extends PostListAdapter {

    public SearchListAdapter(PostListProvider postListProvider, @Nullable Bundle savedInstanceState, @Nullable OnListLoadedCallback listLoadedCallback) {
        super(postListProvider, savedInstanceState, listLoadedCallback);
    }

    @Override
    protected void onBindNoResultsView(RecyclerView.ViewHolder holder) {
        if (holder instanceof ListErrorCellViewHolder) {
            // The query is read from the provider at bind time, so rebinding after the query
            // changes takes the other branch. Holders that are not ListErrorCellViewHolder are
            // left untouched.
            if (StringHelpers.isEmpty(postListProvider.getSearchQuery())) {
                ((ListErrorCellViewHolder) holder).setErrorMessage(null);
                ((ListErrorCellViewHolder) holder).setRetryButtonVisibility(View.GONE);
            } else {
                ((ListErrorCellViewHolder) holder).setRetryButtonVisibility(View.VISIBLE);
                super.onBindNoResultsView(holder);
            }
        }
    }

}
