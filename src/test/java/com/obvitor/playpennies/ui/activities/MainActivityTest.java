package com.obvitor.playpennies.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.reflect.TypeToken;
import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.TestHelpers;
import com.obvitor.playpennies.rest.RestApi;
import com.obvitor.playpennies.rest.models.MainNav;
import com.obvitor.playpennies.ui.adapters.MainNavAdapter;
import com.obvitor.playpennies.ui.adapters.PostListAdapter;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A tab per main-nav entry with "All" first, under a status bar in colorPrimaryDark; each
     * selected page is reported once as "main-<title>", also after the tabs were rebuilt.
     */
    @Test
    public void tabsFollowTheMainNavAndEachSelectedPageIsReportedOnce() throws Exception {
        TestHelpers.startApiServer();
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHelpers.waitFor(() -> activity.tabbar.getTabCount() == 5);
        assertEquals(Arrays.asList("All", "Baby Gear", "Toys", "Clothing", "Freebies"), tabTitles(activity.tabbar));
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryDark), activity.getWindow().getStatusBarColor());

        activity.tabbar.getTabAt(1).select();
        TestHelpers.waitFor(() -> hits("cd=main-Baby Gear") == 1);
        activity.tabbar.getTabAt(0).select();
        TestHelpers.waitFor(() -> hits("cd=main-All") == 1);

        // Loading the list again rebuilds the tabs.
        final MainNavAdapter firstTabs = activity.mainNavAdapter;
        activity.populateTabs(false);
        TestHelpers.waitFor(() -> activity.mainNavAdapter != firstTabs);
        activity.tabbar.getTabAt(2).select();
        TestHelpers.waitFor(() -> hits("cd=main-Toys") > 0);
        // A second listener's hit is dispatched with the first; give it time to show up.
        Thread.sleep(500);
        assertEquals(1, hits("cd=main-Toys"));
    }

    /**
     * With the server unreachable and nothing cached only "All" is left and
     * a snackbar shows the error; once the server answers, the list's retry cell loads the posts.
     */
    @Test
    public void unreachableServerLeavesAllWithASnackbarAndTheRetryCellReloads() throws Exception {
        TestHelpers.startApiServer();
        // Fails each CMS request on its connection as a server that is down does, whatever this
        // machine's network does with a closed port.
        Interceptor unreachable = chain -> {
            throw new ConnectException("Connection refused");
        };
        List<Interceptor> interceptors = cmsClient().networkInterceptors();
        interceptors.add(unreachable);

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHelpers.waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        assertTrue(((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString().contains("Connection refused"));
        assertEquals(Collections.singletonList("All"), tabTitles(activity.tabbar));

        TestHelpers.waitFor(() -> activity.mainNavAdapter.getFragmentForPosition(0) != null
                && activity.mainNavAdapter.getFragmentForPosition(0).getView().findViewById(R.id.retry_button) != null);
        RecyclerView list = (RecyclerView) activity.mainNavAdapter.getFragmentForPosition(0).getView().findViewById(R.id.recycler_view);
        assertEquals(activity.getString(R.string.list_load_error_message),
                ((TextView) list.findViewById(R.id.error_message)).getText().toString());

        interceptors.remove(unreachable);
        list.findViewById(R.id.retry_button).performClick();
        TestHelpers.waitFor(() -> ((PostListAdapter) list.getAdapter()).getDataCount() == 20);
    }

    /**
     * A main-nav list that arrives after the screen was destroyed is dropped, not set on the
     * unbound views.
     */
    @Test
    public void aListArrivingAfterTheScreenIsDestroyedIsDropped() throws Exception {
        TestHelpers.startApiServer();
        // Holds the CMS client's requests until the screen is gone.
        CompletableFuture<Void> destroyed = new CompletableFuture<>();
        cmsInterceptors().add(chain -> chain.proceed(destroyed.thenApply(done -> chain.request()).join()));
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        destroyed.complete(null);
        // The repository caches the list in the same step that delivers it.
        TestHelpers.waitFor(() -> ApplicationController.getCacheManager()
                .get("main_nav", MainNav.class, new TypeToken<List<MainNav>>() {}.getType()) != null);
    }

    private static List<String> tabTitles(TabLayout tabbar) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabbar.getTabCount(); i++) {
            titles.add(String.valueOf(tabbar.getTabAt(i).getText()));
        }
        return titles;
    }

    /**
     * The interceptors of the app's CMS client, which every CMS request passes.
     */
    static List<Interceptor> cmsInterceptors() throws Exception {
        return cmsClient().interceptors();
    }

    private static OkHttpClient cmsClient() throws Exception {
        Field client = RestApi.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        return (OkHttpClient) client.get(ApplicationController.getCmsRestApi());
    }

    /**
     * Hits that analytics' dry run logged with the given screen name.
     */
    static int hits(String screenName) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            if (item.msg.contains(screenName + ",") || item.msg.endsWith(screenName)) {
                count++;
            }
        }
        return count;
    }
}
