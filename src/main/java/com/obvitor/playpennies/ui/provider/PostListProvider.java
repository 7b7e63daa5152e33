/*
 * Loads pages of posts through PostRepository using an optional search query, category, topic and
 * order, and writes those filters to a Bundle and back. Null fields are passed on as they are, and
 * setters change what the next loadData call requests.
 */
package com.obvitor.playpennies.ui.provider;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obvitor.playpennies.repositories.OnDataRetrievedCallback;
import com.obvitor.playpennies.repositories.PostRepository;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.rest.models.Post;

import java.util.List;

public class PostListProvider implements Provider<List<Post>> {

    public static final String STATE_KEY_SEARCH_QUERY = "STATE_KEY_SEARCH_QUERY";
    public static final String STATE_KEY_CATEGORY_ID = "STATE_KEY_CATEGORY_ID";
    public static final String STATE_KEY_TOPIC_ID = "STATE_KEY_TOPIC_ID";
    public static final String STATE_KEY_ORDER = "STATE_KEY_ORDER";

    //search query, optional
    protected String searchQuery;
    //optional
    protected Long categoryId;
    //optional
    protected Long topicId;
    //optional
    protected PostRepository.Order order;

    @Override
    public void loadData(@Nullable PaginationCursor paginationCursor, OnDataRetrievedCallback<List<Post>> onDataRetrievedCallback) {
        PostRepository.getPosts(searchQuery, categoryId, topicId, order, paginationCursor, onDataRetrievedCallback);
    }

    @Override
    public Bundle onSaveInstanceState(Bundle outState) {
        // Bundle longs and ints cannot hold null, so an unset filter is written as -1, which makes
        // -1 a reserved value and never a real ID. Order is kept by its ordinal, e.g. the second
        // constant is saved as 1.
        outState.putString(STATE_KEY_SEARCH_QUERY, searchQuery);
        outState.putLong(STATE_KEY_CATEGORY_ID, categoryId == null ? -1 : categoryId);
        outState.putLong(STATE_KEY_TOPIC_ID, topicId == null ? -1 : topicId);
        outState.putInt(STATE_KEY_ORDER, order == null ? -1 : order.ordinal());
        return outState;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle state) {
        // A field is assigned only when its saved value is not -1, so a filter saved as unset
        // keeps whatever value it already had instead of being cleared. The search query is always
        // overwritten, with null when absent.
        if (state != null) {
            searchQuery = state.getString(STATE_KEY_SEARCH_QUERY);
            long categoryId = state.getLong(STATE_KEY_CATEGORY_ID, -1);
            if (categoryId != -1)
                this.categoryId = categoryId;
            long topicId = state.getLong(STATE_KEY_TOPIC_ID, -1);
            if (topicId != -1)
                this.topicId = topicId;
            int orderOrdinal = state.getInt(STATE_KEY_ORDER, -1);
            if (orderOrdinal != -1)
                order = PostRepository.Order.values()[orderOrdinal];
        }
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public PostRepository.Order getOrder() {
        return order;
    }

    public void setOrder(PostRepository.Order order) {
        this.order = order;
    }
}
