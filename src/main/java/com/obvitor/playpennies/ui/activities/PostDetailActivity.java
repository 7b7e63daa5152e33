/*
 * Shows one post and its comments in a single list. The post cell and the comment cells are two
 * sections of one DivergenceAdapter, and each section is fed by its own provider keyed by the post
 * id from the launching intent. Both adapters report load results to a shared RefreshManager. Once
 * both have reported, it stops the swipe-refresh spinner and redraws the cover from the loaded
 * post, then passes each result on to this activity, which shows errors over the list. Adapter
 * state survives recreation through the instance bundle.
 */
package com.obvitor.playpennies.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.joanzapata.iconify.IconDrawable;
import com.belnerex.divergence.DivergenceAdapter;
import com.belnerex.divergence.Importance;
import com.belnerex.junkdrawer.IntentFactory;
import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.ui.UiHelpers;
import com.obvitor.playpennies.ui.adapters.CommentListAdapter;
import com.obvitor.playpennies.ui.adapters.PostDetailAdapter;
import com.obvitor.playpennies.ui.adapters.RefreshManager;
import com.obvitor.playpennies.ui.adapters.base.OnListLoadedCallback;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;
import com.obvitor.playpennies.ui.provider.CommentListProvider;
import com.obvitor.playpennies.ui.provider.PostDetailProvider;

import org.parceler.Parcels;

public class PostDetailActivity extends BaseActivity implements OnListLoadedCallback {
    /**
     * Intent extra holding the post id as a long; when it is absent, the id read is -1.
     */
    public static final String ARG_KEY_POST_ID = "ARG_KEY_POST_ID";
    /**
     * Intent extra holding a Post wrapped with Parcels, which lets the post and cover show before
     * any load finishes.
     */
    public static final String ARG_KEY_POST = "ARG_KEY_POST";

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.cover_image) ImageView coverImage;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.refresh_layout) SwipeRefreshLayout listRefreshLayout;

    DivergenceAdapter divergenceAdapter;
    PostDetailAdapter postDetailAdapter;
    CommentListAdapter commentListAdapter;

    /**
     * Shared by both adapters as their load callback.
     */
    RefreshManager refreshManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setupToolbar(toolbar);

        // Must run before setupAdapter, because the adapters are handed refreshManager at
        // construction and would otherwise get null.
        setupRefresh();
        setupAdapter(getPostIdFromArgs(), getPostModelFromArgs(), savedInstanceState);
        // Runs after setupAdapter because it attaches divergenceAdapter.
        setupRecyclerView();

        // Shows the cover from the intent's post at once; a null post leaves the image empty until
        // a refresh completes.
        setCoverImage(getPostModelFromArgs());

        // A full load runs when the provider holds no post or no comments were restored; both
        // branches call the same method, so both sections reload even if only one is missing.
        if(postDetailAdapter.getPostDetailProvider().getPost() == null) {
            startFromScratch();
        } else if(commentListAdapter.getDataCount() == 0) {
            startFromScratch();
        }

        // The screen name joins the post id, e.g. id 42 gives "details-42"; without the extra it
        // becomes "details--1".
        ApplicationController.getDefaultTracker().setScreenName("details-" + getPostIdFromArgs());
        ApplicationController.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_post_detail;
    }

    protected void setupRefresh() {
        // The count of 2 matches the post and comment adapters; this activity is the wrapped
        // callback, so each result still reaches onFinishedLoading or onError here.
        refreshManager = new RefreshManager(2, new RefreshManager.OnRefreshListener() {
            @Override
            public void onAllRefreshingCompleted() {
                // Unbind nulls the views when the screen is destroyed; loads finishing later are
                // dropped.
                if (listRefreshLayout == null) {
                    return;
                }
                listRefreshLayout.setRefreshing(false);
                // Redraws the cover from the loaded post, which may differ from the intent's copy.
                setCoverImage(postDetailAdapter.getPostDetailProvider().getPost());
            }
        }, this);

        listRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both sections; the spinner clears only after
                // RefreshManager has heard from both.
                startFromScratch();
            }
        });

    }

    /**
     * postId and post feed the post provider, and postId alone feeds the comment provider; each
     * adapter reads its own state from savedInstanceState.
     */
    protected void setupAdapter(long postId, @Nullable Post post, @Nullable Bundle savedInstanceState) {
        postDetailAdapter = new PostDetailAdapter(new PostDetailProvider(postId, post), savedInstanceState, refreshManager);
        commentListAdapter = new CommentListAdapter(new CommentListProvider(postId), savedInstanceState, refreshManager);
        divergenceAdapter = new DivergenceAdapter();
        divergenceAdapter.addSection(postDetailAdapter, "POST_DETAIL", 0, Importance.MEDIUM);
        divergenceAdapter.addSection(commentListAdapter, "COMMENT_LIST", 0, Importance.LOW);
    }

    protected long getPostIdFromArgs() {
        // Returns -1 when there is no intent or the extra is missing.
        return getIntent() != null ? getIntent().getLongExtra(ARG_KEY_POST_ID, -1) : -1;
    }

    protected Post getPostModelFromArgs() {
        // Callers treat a null result as no post available.
        return Parcels.unwrap(getIntent().getParcelableExtra(ARG_KEY_POST));
    }

    protected void setupRecyclerView() {
        // A fixed size lets RecyclerView skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(divergenceAdapter);
        // Pages the comments in as the list is scrolled near its end.
        commentListAdapter.attachScrollListener(recyclerView);
    }

    protected void setCoverImage(Post post) {
        if(post != null) {
            // Requests a square bitmap, using the cover height for both sides, then centre-crops
            // it into the view; a null post leaves the view unchanged.
            Glide.with(this)
                    .load(post.getImageLarge())
                    .override(getResources().getDimensionPixelSize(R.dimen.detail_cover_image_height),
                              getResources().getDimensionPixelSize(R.dimen.detail_cover_image_height))
                    .centerCrop()
                    .into(coverImage);
        }
    }

    protected void startFromScratch() {
        postDetailAdapter.startFromScratch();
        commentListAdapter.startFromScratch();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both adapters write into the same bundle, which is handed back to their constructors on
        // recreation.
        postDetailAdapter.onSaveInstanceState(outState);
        commentListAdapter.onSaveInstanceState(outState);
    }

    @Override
    public void onFinishedLoading() {
    }

    @Override
    public void onError(String errorMessage) {
        // An error forwarded by RefreshManager from either adapter is shown anchored to the list,
        // unless the screen is already destroyed.
        if (recyclerView != null) {
            UiHelpers.showError(errorMessage, recyclerView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_post_menu, menu);

        MenuItem shareItem = menu.findItem(R.id.action_share);
        shareItem.setIcon(new IconDrawable(this, PennyMooseIcons.share.key())
                .color(Color.WHITE)
                .actionBarSize());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if(item.getItemId() == R.id.action_share) {
            // The share item counts as handled even when no post is loaded yet, in which case
            // nothing happens.
            result = true;
            Post post = postDetailAdapter.getPostDetailProvider().getPost();
            if(post != null) {
                Intent shareIntent = IntentFactory.getSmartShareIntent(
                        post.getTitle(),
                        post.getUrl(),
                        getString(R.string.choose_app),
                        getString(R.string.copy_to_clipboard),
                        this);
                // getSmartShareIntent may return null, and then no activity is started.
                if(shareIntent != null) {
                    startActivity(shareIntent);
                }
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
