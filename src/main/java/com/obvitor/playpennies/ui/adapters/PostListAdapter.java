/*
 * Lists posts page by page: fetchNextPage hands the current pagination cursor to PostListProvider
 * with the adapter as callback, and PaginatedAdapter keeps the loaded posts in list. All rows
 * share one cell type keyed by its layout id.
 */
package com.obvitor.playpennies.ui.adapters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.ui.adapters.base.OnListLoadedCallback;
import com.obvitor.playpennies.ui.adapters.base.PaginatedAdapter;
import com.obvitor.playpennies.ui.provider.PostListProvider;
import com.obvitor.playpennies.ui.view_holders.PostCellViewHolder;

public class PostListAdapter extends PaginatedAdapter<Post> {
    PostListProvider postListProvider;
    final int POST_CELL_VIEW_TYPE_ID;

    public PostListAdapter(PostListProvider postListProvider, @Nullable Bundle savedInstanceState, @Nullable OnListLoadedCallback listLoadedCallback) {
        super(savedInstanceState, listLoadedCallback, postListProvider);
        POST_CELL_VIEW_TYPE_ID = R.layout.cell_post;
        this.postListProvider = postListProvider;
    }

    @Override
    public void fetchNextPage() {
        // The adapter itself receives the provider's page result.
        postListProvider.loadData(getPaginationCursor(), this);
    }

    @Override
    protected boolean dataHasStableIds() {
        return true;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Other view types produce null; getDataViewType only ever reports the post type.
        return viewType == POST_CELL_VIEW_TYPE_ID ? new PostCellViewHolder(parent) : null;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds the post at the same position in list and leaves other holder types alone.
        if(holder instanceof PostCellViewHolder) {
            ((PostCellViewHolder)holder).populateWithPost(list.get(position));
        }
    }

    @Override
    public int getDataViewType(int index) {
        return POST_CELL_VIEW_TYPE_ID;
    }

    @Override
    public long getDataId(int index) {
        // A post without an id gets -1, so such posts share that id.
        return list.get(index).getId() != null ? list.get(index).getId() : -1;
    }
}
