package com.obvitor.playpennies.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvitor.playpennies.R;
import com.obvitor.playpennies.ui.UiHelpers;
import com.obvitor.playpennies.ui.adapters.PostListAdapter;
import com.obvitor.playpennies.ui.adapters.base.OnListLoadedCallback;
import com.obvitor.playpennies.ui.provider.PostListProvider;

/**
 * Lists posts page by page, optionally filtered by the category and topic ids in its arguments.
 * The next page loads when scrolling near the end, and pulling down restarts the list.
 */
public class PostListFragment extends Fragment implements OnListLoadedCallback, OnFragmentReselectedListener {

    /**
     * Optional argument: only posts of this category are listed.
     */
    public static final String ARG_KEY_CATEGORY_ID = "ARG_KEY_CATEGORY_ID";
    /**
     * Optional argument: only posts of this topic are listed.
     */
    public static final String ARG_KEY_TOPIC_ID = "ARG_KEY_TOPIC_ID";

    @Bind(R.id.refresh_layout) SwipeRefreshLayout listRefreshLayout;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;

    PostListProvider postListProvider;
    PostListAdapter postListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAdapter(savedInstanceState);

        // A new adapter has no request in flight, so a restored loading flag is stale; without any
        // posts the first page is fetched now.
        if (postListAdapter.getDataCount() == 0) {
            startFromScratch();
        }
    }

    /**
     * Builds the provider and the adapter; the adapter restores the list, its paging and the
     * provider's filters from savedInstanceState.
     */
    protected void setupAdapter(@Nullable Bundle savedInstanceState) {
        postListProvider = new PostListProvider();

        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_KEY_CATEGORY_ID)) {
                postListProvider.setCategoryId(getArguments().getLong(ARG_KEY_CATEGORY_ID));
            }
            if (getArguments().containsKey(ARG_KEY_TOPIC_ID)) {
                postListProvider.setTopicId(getArguments().getLong(ARG_KEY_TOPIC_ID));
            }
        }

        postListAdapter = new PostListAdapter(postListProvider, savedInstanceState, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupRefresh();
    }

    protected void setupRecyclerView() {
        // PaginatedAdapter's scroll listener reads the last visible row from a LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(postListAdapter);
        postListAdapter.attachScrollListener(recyclerView);
    }

    protected void setupRefresh() {
        listRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops in onFinishedLoading, after the first page has arrived.
                startFromScratch();
            }
        });
    }

    /**
     * Drops the loaded posts and fetches the first page again.
     */
    public void startFromScratch() {
        postListAdapter.startFromScratch();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by the adapter's constructor in setupAdapter.
        postListAdapter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onFinishedLoading() {
        // The views are null before onCreateView and after onDestroyView, so a result arriving
        // then has no spinner to stop.
        if (listRefreshLayout != null) {
            listRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Without a view the error is not shown here; the list's error cell still shows it.
        if (recyclerView != null) {
            UiHelpers.showError(errorMessage, recyclerView);
        }
    }

    @Override
    public void onFragmentReselected() {
        // Tapping the tab of the list already shown takes it back to its first post.
        recyclerView.scrollToPosition(0);
    }
}
