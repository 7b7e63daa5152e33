/*
 * Presents a single post as a one-item section. The item exists only once PostDetailProvider holds
 * a post, and binding reads that post from the provider rather than from a list. A full reload
 * marks the adapter as loading, asks the provider for the post with no cursor, and hands the
 * outcome to the base class's handleResults or handleError.
 */
package com.obvitor.playpennies.ui.adapters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obvitor.playpennies.R;
import com.obvitor.playpennies.repositories.OnDataRetrievedCallback;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.ui.adapters.base.BaseAdapter;
import com.obvitor.playpennies.ui.adapters.base.OnListLoadedCallback;
import com.obvitor.playpennies.ui.provider.PostDetailProvider;
import com.obvitor.playpennies.ui.view_holders.PostDetailCellViewHolder;

public class PostDetailAdapter extends BaseAdapter<Post> {
    final int POST_DETAIL_CELL_VIEW_TYPE_ID;
    PostDetailProvider postDetailProvider;

    public PostDetailAdapter(PostDetailProvider postDetailProvider, @Nullable Bundle savedInstanceState, @Nullable OnListLoadedCallback listLoadedCallback) {
        super(savedInstanceState, listLoadedCallback, postDetailProvider);
        POST_DETAIL_CELL_VIEW_TYPE_ID = R.layout.cell_detail_post;
        this.postDetailProvider = postDetailProvider;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return viewType == POST_DETAIL_CELL_VIEW_TYPE_ID ? new PostDetailCellViewHolder(parent) : null;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding if the provider holds no post, leaving the cell as it was.
        if(holder instanceof PostDetailCellViewHolder && postDetailProvider.getPost() != null) {
            ((PostDetailCellViewHolder)holder).populateWithPost(postDetailProvider.getPost());
        }
    }

    @Override
    public int getDataViewType(int index) {
        return POST_DETAIL_CELL_VIEW_TYPE_ID;
    }

    @Override
    public long getDataId(int index) {
        // Every index maps to the provider's post id, since there is at most one item.
        return postDetailProvider.getPostId();
    }

    @Override
    public int getDataCount() {
        // Returns 1 once a post is held and 0 otherwise, so the section is empty until the first
        // load succeeds.
        return postDetailProvider != null && postDetailProvider.getPost() != null ? 1 : 0;
    }

    @Override
    protected boolean dataHasStableIds() {
        return true;
    }

    public PostDetailProvider getPostDetailProvider() {
        return postDetailProvider;
    }

    @Override
    public void startFromScratch() {
        setLoading(true);
        // Passes a null cursor because the post is a single object, not a page.
        postDetailProvider.loadData(null, new OnDataRetrievedCallback<Post>() {
            @Override
            public void onDataRetrieved(@Nullable Post post, @Nullable PaginationCursor paginationCursor) {
                handleResults(post, paginationCursor);
            }

            @Override
            public void onError(String errorMessage) {
                handleError(errorMessage);
            }
        });
    }

    @Override
    protected void handleRetryLoad() {
        // Retrying reloads the post from the start.
        startFromScratch();
    }
}
