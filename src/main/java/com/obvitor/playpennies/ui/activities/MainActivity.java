/*
 * Hosts the main tabbed screen: a toolbar, plus a tab bar synced with a ViewPager whose pages come
 * from a navigation list fetched asynchronously. onCreate configures the toolbar, requests the
 * list, reapplies the push setting, opens a post when the launch intent carries a push payload,
 * and may prompt for an app rating. When the list arrives, setupTabs builds a fresh adapter, links
 * the tab bar to the pager, forwards tab reselection to the visible fragment and reports each
 * selected page to the analytics tracker. The toolbar menu leads to search and settings.
 */
package com.obvitor.playpennies.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.google.android.gms.analytics.HitBuilders;
import com.joanzapata.iconify.IconDrawable;
import com.belnerex.junkdrawer.IntentFactory;
import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.ApplicationRouter;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.repositories.MainNavRepository;
import com.obvitor.playpennies.repositories.OnDataRetrievedCallback;
import com.obvitor.playpennies.repositories.SettingsRepository;
import com.obvitor.playpennies.rest.models.MainNav;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.ui.UiHelpers;
import com.obvitor.playpennies.ui.adapters.MainNavAdapter;
import com.obvitor.playpennies.ui.adapters.base.KnownVisibleFragmentStatePagerAdapter;
import com.obvitor.playpennies.ui.font.PennyMooseIcons;
import com.obvitor.playpennies.ui.fragments.OnFragmentReselectedListener;
import com.parse.ParsePushBroadcastReceiver;

import fr.nicolaspomepuy.discreetapprate.AppRate;
import fr.nicolaspomepuy.discreetapprate.AppRateTheme;
import fr.nicolaspomepuy.discreetapprate.RetryPolicy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private static final String LOG_TAG = MainActivity.class.getSimpleName();

    /**
     * Bundle key for the selected tab index written in onSaveInstanceState.
     */
    public static final String STATE_KEY_SELECTED_TAB_POSITION = "ARG_KEY_SELECTED_TAB_POSITION";

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tabbar)
    TabLayout tabbar;

    @Bind(R.id.viewPager)
    ViewPager tabsViewPager;

    /**
     * Replaced on every setupTabs call; onPageSelected reads titles from it, so it must be set
     * before the page listener fires.
     */
    MainNavAdapter mainNavAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The toolbar, tabbar and tabsViewPager fields are used directly below, so they must
        // already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);

        setDefaultStatusBarColor();

        setSupportActionBar(toolbar);

        setupToolbar();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Requests the tab list without forcing a refresh; the tabs appear only once the callback
        // delivers data.
        populateTabs(false);

        setupPush();

        // A recreated screen already opened the post of its launch intent.
        if (savedInstanceState == null) {
            processIncomingIntents();
        }

        checkAndShowRating();
    }

    protected void setupToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void populateTabs(boolean forceRefresh) {
        // The callback runs after the request completes; success rebuilds the tabs, and failure
        // shows the message on the tab bar.
        MainNavRepository.getMainNavList(forceRefresh, new OnDataRetrievedCallback<List<MainNav>>() {

            @Override
            public void onDataRetrieved(@Nullable List<MainNav> data, @Nullable PaginationCursor paginationCursor) {
                // A list that arrives after unbind is dropped too, like a late error below.
                if (tabbar != null) {
                    setupTabs(data);
                }
            }

            @Override
            public void onError(String error) {
                // The view binder's unbind sets tabbar to null, so an error that arrives late is
                // dropped instead of touching a missing view.
                if (tabbar != null) {
                    UiHelpers.showError(error, tabbar);
                }
            }
        });
    }

    protected void setupPush() {
        // Writes back the stored push preference, so the push setting is reapplied each time this
        // screen is created.
        SettingsRepository.setPushEnabled(SettingsRepository.isPushEnabled());
    }

    protected void processIncomingIntents() {
        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            // A launch carrying this extra holds a JSON string whose post_id selects the post
            // whose detail screen is opened.
            if (intent.getExtras().containsKey(ParsePushBroadcastReceiver.KEY_PUSH_DATA)) {
                try {
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA));
                    long postId = jsonObject.getLong("post_id");
                    ApplicationRouter.openPostDetail(this, postId, null);
                }
                catch (JSONException e) {
                    Log.v(LOG_TAG, "Could not open push.");
                    e.printStackTrace();
                }
            }
        }
    }

    protected void checkAndShowRating() {
        // Builds the star-rating prompt; a positive rating opens this app in the store, and a
        // negative one offers to email a problem report instead.
        AppRate.with(this)
            .text(getResources().getString(R.string.rate_us_prompt))
            .initialLaunchCount(3)
            .delay(5000)
            .theme(AppRateTheme.DARK)
            .retryPolicy(RetryPolicy.EXPONENTIAL)
            .starRating(true)
            .starRatingListener(new AppRate.OnStarRateListener() {

                @Override
                public void onPositiveRating(int starCount) {
                    startActivity(IntentFactory.PlayStore.getAppIntent(MainActivity.this));
                }

                @Override
                public void onNegativeRating(int starCount) {
                    new AlertDialog.Builder(MainActivity.this)
                        .setTitle(R.string.rate_us_report_problem_title)
                        .setMessage(R.string.rate_us_report_problem_body)
                        .setPositiveButton(R.string.rate_us_report_problem, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The email body starts with the REST client's user agent string
                                // followed by a --- divider, ahead of whatever the user writes.
                                startActivity(
                                    IntentFactory.getSendEmailIntent(
                                        getString(R.string.rate_us_report_problem_email),
                                        null,
                                        getString(R.string.app_name),
                                        ApplicationController.getCmsRestApi().getUserAgent() + "\n\n" + "---" + "\n\n",
                                        null
                                    )
                                );
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.rate_us_report_problem_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).show();
                }
            }).checkAndShow();
    }

    protected void setupTabs(List<MainNav> mainNavList) {
        // Each call builds a new adapter from the fragment manager and replaces any earlier one,
        // so refreshing the list rebuilds every tab.
        mainNavAdapter = new MainNavAdapter(getSupportFragmentManager());
        mainNavAdapter.setMainNavList(mainNavList);
        // Drops the listener an earlier call added, so a page is reported once, not once per call.
        tabsViewPager.clearOnPageChangeListeners();
        tabsViewPager.setAdapter(mainNavAdapter);
        tabbar.setupWithViewPager(tabsViewPager);

        // Extending ViewPagerOnTabSelectedListener keeps tab taps switching pages while adding the
        // reselection hook.
        tabbar.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(tabsViewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);

                // The cast requires the pager's adapter to be a
                // KnownVisibleFragmentStatePagerAdapter, which is what exposes the fragment
                // currently shown.
                Fragment fragment = ((KnownVisibleFragmentStatePagerAdapter) tabsViewPager.getAdapter()).getCurrentFragment();

                // Only fragments that opt in react to a repeated tap on their own tab; all others
                // ignore it.
                if (fragment instanceof OnFragmentReselectedListener) {
                    ((OnFragmentReselectedListener) fragment).onFragmentReselected();
                }
            }
        });

        tabsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Nothing to do yet.
            }

            @Override
            public void onPageSelected(int position) {
                // Screen names join a prefix with the page title, so a page titled Deals is
                // reported as main-Deals.
                ApplicationController.getDefaultTracker().setScreenName("main-" + mainNavAdapter.getPageTitle(position));
                ApplicationController.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Nothing to do yet.
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Records which tab is selected so the index is kept in the saved state.
        outState.putInt(STATE_KEY_SELECTED_TAB_POSITION, tabbar.getSelectedTabPosition());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem searchIcon = menu.findItem(R.id.action_search);
        // Menu icons are drawn from the icon font in white at action bar size, replacing any icons
        // set in the menu resource.
        searchIcon.setIcon(new IconDrawable(this, PennyMooseIcons.search.key()).color(Color.WHITE).actionBarSize());

        MenuItem settingsIcon = menu.findItem(R.id.action_settings);
        settingsIcon.setIcon(new IconDrawable(this, PennyMooseIcons.setting.key()).color(Color.WHITE).actionBarSize());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                ApplicationRouter.openSearchScreen(MainActivity.this);
                return true;
            case R.id.action_settings:
                ApplicationRouter.openSettingsScreen(MainActivity.this);
                return true;
            // Items other than search and settings go to the superclass; the cases above return
            // true to mark their item as handled.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
