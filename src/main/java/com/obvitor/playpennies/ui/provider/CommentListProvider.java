/*
 * Loads one post's comments page by page through CommentRepository, keeping the post ID as its
 * only state so it survives a saved instance state.
 */
package com.obvitor.playpennies.ui.provider;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvitor.playpennies.repositories.CommentRepository;
import com.obvitor.playpennies.repositories.OnDataRetrievedCallback;
import com.obvitor.playpennies.rest.models.Comment;
import com.obvitor.playpennies.rest.models.PaginationCursor;

import java.util.List;

/**
 * Gives the comments for the indicated post, one page per pagination cursor.
 */
public class CommentListProvider implements Provider<List<Comment>> {
    public static final String STATE_KEY_POST_ID = "STATE_KEY_POST_ID";
    private long postId;

    public CommentListProvider(long postId) {
        this.postId = postId;
    }

    @Override
    public void loadData(@Nullable PaginationCursor paginationCursor, OnDataRetrievedCallback<List<Comment>> onDataRetrievedCallback) {
        // The cursor picks the page; the repository reports the result or the error to the
        // callback.
        CommentRepository.getCommentsForPost(postId, paginationCursor, onDataRetrievedCallback);
    }

    @Override
    public Bundle onSaveInstanceState(Bundle outState) {
        outState.putLong(STATE_KEY_POST_ID, postId);
        return outState;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle state) {
        // A null bundle leaves the current post ID; a bundle without the key gives Bundle's
        // default of 0.
        if (state != null)
            postId = state.getLong(STATE_KEY_POST_ID);
    }


    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }
}
