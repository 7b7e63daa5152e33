/*
 * Loads a single post by ID through PostRepository and keeps the latest result, so callers can
 * read it with getPost and it is carried across saved instance state via Parceler. A post passed
 * to the constructor serves until the first successful load replaces it.
 */
package com.obvitor.playpennies.ui.provider;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvitor.playpennies.repositories.OnDataRetrievedCallback;
import com.obvitor.playpennies.repositories.PostRepository;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.rest.models.Post;

import org.parceler.Parcels;

public class PostDetailProvider implements Provider<Post> {
    final String STATE_KEY_POST = "post";
    final String STATE_KEY_POST_ID = "post_id";

    @Nullable Post post;
    long postId;

    public PostDetailProvider(long postId, @Nullable Post post) {
        this.postId = postId;
        this.post = post;
    }

    @Override
    public void loadData(@Nullable final PaginationCursor paginationCursor, final OnDataRetrievedCallback<Post> onDataRetrievedCallback) {
        // The pagination cursor is not sent to the repository; a post is fetched whole by its ID.
        PostRepository.getPostById(postId, new OnDataRetrievedCallback<Post>() {
            @Override
            public void onDataRetrieved(@Nullable Post data, @Nullable PaginationCursor paginationCursor) {
                // Stores the result before forwarding, so getPost already sees it inside the
                // caller's callback; an error leaves the previous post in place.
                post = data;
                onDataRetrievedCallback.onDataRetrieved(data, paginationCursor);
            }

            @Override
            public void onError(String error) {
                onDataRetrievedCallback.onError(error);
            }
        });
    }

    @Override
    public Bundle onSaveInstanceState(Bundle outState) {
        outState.putLong(STATE_KEY_POST_ID, postId);
        outState.putParcelable(STATE_KEY_POST, Parcels.wrap(post));
        return outState;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle state) {
        if (state != null) {
            postId = state.getLong(STATE_KEY_POST_ID);
            // Both values are replaced together from the bundle; a null bundle keeps the current
            // ones.
            post = Parcels.unwrap(state.getParcelable(STATE_KEY_POST));
        }
    }


    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    @Nullable
    public Post getPost() {
        return post;
    }

    public void setPost(@Nullable Post post) {
        this.post = post;
    }
}
