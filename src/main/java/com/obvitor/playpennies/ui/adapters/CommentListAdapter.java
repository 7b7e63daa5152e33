/*
 * Shows a post's comments page by page. Each page request passes the current pagination cursor to
 * CommentListProvider, with the adapter itself as the receiver, and PaginatedAdapter holds the
 * loaded comments in list. Every comment uses one cell type, and an empty result shows a message
 * with a retry button.
 */
package com.obvitor.playpennies.ui.adapters;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.models.Comment;
import com.obvitor.playpennies.ui.adapters.base.OnListLoadedCallback;
import com.obvitor.playpennies.ui.adapters.base.PaginatedAdapter;
import com.obvitor.playpennies.ui.provider.CommentListProvider;
import com.obvitor.playpennies.ui.view_holders.CommentCellViewHolder;
import com.obvitor.playpennies.ui.view_holders.ListErrorCellViewHolder;

public class CommentListAdapter extends PaginatedAdapter<Comment> {
    CommentListProvider commentListProvider;
    /**
     * Uses the comment cell's layout id as its view type number.
     */
    final int COMMENT_CELL_VIEW_TYPE_ID;

    public CommentListAdapter(CommentListProvider commentListProvider, @Nullable Bundle savedInstanceState, @Nullable OnListLoadedCallback listLoadedCallback) {
        super(savedInstanceState, listLoadedCallback, commentListProvider);
        COMMENT_CELL_VIEW_TYPE_ID = R.layout.cell_comment;
        this.commentListProvider = commentListProvider;
    }

    @Override
    public void fetchNextPage() {
        // Passes the adapter as the callback, so the provider's page result comes back to the base
        // class.
        commentListProvider.loadData(getPaginationCursor(), this);
    }

    @Override
    protected boolean dataHasStableIds() {
        return true;
    }

    @Override
    protected void onBindNoResultsView(RecyclerView.ViewHolder holder) {
        if(holder instanceof ListErrorCellViewHolder) {
            ((ListErrorCellViewHolder) holder).setErrorMessage(holder.itemView.getContext().getString(R.string.comments_no_results_message));
            ((ListErrorCellViewHolder) holder).setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRetryLoad();
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Any other view type yields null; getDataViewType only ever reports the comment type.
        return viewType == COMMENT_CELL_VIEW_TYPE_ID ? new CommentCellViewHolder(parent) : null;
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CommentCellViewHolder) {
            ((CommentCellViewHolder)holder).populateWithComment(list.get(position));
        }
    }

    @Override
    public int getDataViewType(int index) {
        return COMMENT_CELL_VIEW_TYPE_ID;
    }

    @Override
    public long getDataId(int index) {
        // A comment with no id gets -1, so several such comments would share that id.
        return list.get(index).getId() != null ? list.get(index).getId() : -1;
    }

    public CommentListProvider getCommentListProvider() {
        return commentListProvider;
    }
}
