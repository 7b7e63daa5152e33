package com.obvitor.playpennies.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belnerex.junkdrawer.ObjectHelpers;
import com.obvitor.playpennies.ui.adapters.SearchListAdapter;
import com.obvitor.playpennies.ui.provider.SearchPostsListProvider;

/**
 * Fetches and displays posts based on content search, category, topic, and order
 * <p/>
 * Search keywords can be used on any combination of filters or without any filter
 */
public class SearchFragment extends PostListFragment {

    @Override
    protected void setupAdapter(@Nullable Bundle savedInstanceState) {
        // A search provider is used so that nothing is fetched until a non-empty query is set.
        postListProvider = new SearchPostsListProvider();

        if (getArguments() != null) {
            // -1 is the "not given" marker, so a real category or topic with id -1 cannot be
            // passed through the arguments.
            long categoryId = getArguments().getLong(ARG_KEY_CATEGORY_ID, -1);
            if (categoryId != -1)
                postListProvider.setCategoryId(categoryId);

            long topicId = getArguments().getLong(ARG_KEY_TOPIC_ID, -1);
            if (topicId != -1)
                postListProvider.setTopicId(topicId);

        }

        postListAdapter = new SearchListAdapter(postListProvider, savedInstanceState, this);
    }

    public void setSearchQuery(String searchQuery) {
        // Calls made before the fragment is attached, or before setupAdapter has created the
        // provider, are dropped.
        if (!isAdded() || postListProvider == null) return;

        // The list is restarted only when the query actually changes, so repeating the same query
        // does not reload it; null and null count as equal.
        if (!ObjectHelpers.nullSafeEquals(postListProvider.getSearchQuery(), searchQuery)) {
            postListProvider.setSearchQuery(searchQuery);
            startFromScratch();
        }
    }
}
