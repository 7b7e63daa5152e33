/*
 * Post list loading that requests posts only once a search query is set.
 */
package com.obvitor.playpennies.ui.provider;

import android.support.annotation.Nullable;

import com.belnerex.junkdrawer.StringHelpers;
import com.obvitor.playpennies.repositories.OnDataRetrievedCallback;
import com.obvitor.playpennies.repositories.PostRepository;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.rest.models.Post;

import java.util.List;

public class SearchPostsListProvider extends PostListProvider {

    @Override
    public void loadData(@Nullable PaginationCursor paginationCursor, OnDataRetrievedCallback<List<Post>> onDataRetrievedCallback) {
        if (StringHelpers.isNotEmpty(searchQuery)) {
            PostRepository.getPosts(searchQuery, categoryId, topicId, order, paginationCursor, onDataRetrievedCallback);
        } else {
            // Without a query no request is made; the callback gets null data and the incoming
            // cursor right away, on the calling thread.
            onDataRetrievedCallback.onDataRetrieved(null, paginationCursor);
        }
    }
}
