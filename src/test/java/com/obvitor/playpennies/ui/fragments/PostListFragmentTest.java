/*
 * Runs the main screen under Robolectric against the local API server, checking the first tab's
 * post list. startMainScreen starts the server before building MainActivity, then polls until that
 * list shows its first page of 20. allTabList finds the list through the ViewPager's adapter and
 * returns null until the tab's fragment view exists, so it can be polled.
 */
package com.obvitor.playpennies.ui.fragments;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvitor.playpennies.R;
import com.obvitor.playpennies.TestHelpers;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.ui.activities.MainActivity;
import com.obvitor.playpennies.ui.activities.PostDetailActivity;
import com.obvitor.playpennies.ui.adapters.MainNavAdapter;
import com.obvitor.playpennies.ui.adapters.PostListAdapter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostListFragmentTest {

    /**
     * The "All" tab lists 20 posts of the 45, loads the next pages when scrolled to its end,
     * goes back to the top when its tab is tapped again and starts over when pulled down.
     */
    @Test
    public void listPagesOnScrollGoesToTopOnReselectAndRestartsOnPull() throws Exception {
        MainActivity activity = startMainScreen();
        RecyclerView list = allTabList(activity);
        PostListAdapter posts = (PostListAdapter) list.getAdapter();

        // Scrolling far past the end loads the next page. The counts 20, 40 and 45 follow pages of
        // 20, with a last page of 5.
        list.scrollBy(0, 100000);
        TestHelpers.waitFor(() -> posts.getDataCount() == 40);
        list.scrollBy(0, 100000);
        TestHelpers.waitFor(() -> posts.getDataCount() == 45);
        // Confirms the list really left the top, so the later check for position 0 proves the
        // reselect scrolled back.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        ((TabLayout) activity.findViewById(R.id.tabbar)).getTabAt(0).select();
        // Polled rather than asserted at once, since the scroll back to the top is not finished
        // when select() returns.
        TestHelpers.waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) list.getParent();
        // SwipeRefreshLayout keeps its listener in the private mListener field. Calling
        // onRefresh() directly stands in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set to true first so that the check below shows the reload turned the spinner off.
        refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
        // Checked right after onRefresh(), before any response arrives, so the old pages must be
        // dropped at once.
        assertEquals(0, posts.getDataCount());
        TestHelpers.waitFor(() -> posts.getDataCount() == 20);
        assertFalse(refreshLayout.isRefreshing());
    }

    /**
     * A cell shows its post in the default font; tapping it opens the detail with the post,
     * and tapping its thumbnail opens the zoom dialog.
     */
    @Test
    public void tappingAPostOpensItsDetailAndTappingItsThumbnailZooms() throws Exception {
        MainActivity activity = startMainScreen();
        View cell = allTabList(activity).getLayoutManager().findViewByPosition(0);
        assertEquals("Free sample box at Sunny Mart", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) cell.findViewById(R.id.main_topic)).getText().toString().endsWith("Freebies"));
        assertTrue(((TextView) cell.findViewById(R.id.comments)).getText().toString().contains("25"));
        assertTrue(((TextView) cell.findViewById(R.id.post_date)).getText().toString().endsWith("ago"));
        // assertSame relies on TypefaceUtils.load returning its cached Typeface for the same asset
        // path.
        assertSame(TypefaceUtils.load(activity.getAssets(), "fonts/DejaVuSans.ttf"),
                ((TextView) cell.findViewById(R.id.title)).getTypeface());

        cell.findViewById(R.id.cell_conatiner).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A missing extra would give the default -1.
        assertEquals(1, detail.getLongExtra(PostDetailActivity.ARG_KEY_POST_ID, -1));
        assertEquals("Free sample box at Sunny Mart",
                ((Post) Parcels.unwrap(detail.getParcelableExtra(PostDetailActivity.ARG_KEY_POST))).getTitle());

        cell.findViewById(R.id.image).performClick();
        // The dialog is added through the fragment manager, so it is polled for before its dialog
        // is checked.
        TestHelpers.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ZoomableImageDialog.TAG) != null);
        assertTrue(((ZoomableImageDialog) activity.getSupportFragmentManager().findFragmentByTag(ZoomableImageDialog.TAG)).getDialog().isShowing());
    }

    private static MainActivity startMainScreen() throws Exception {
        TestHelpers.startApiServer();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More than one child means cells are laid out, which the second test needs for
        // findViewByPosition(0).
        TestHelpers.waitFor(() -> allTabList(activity) != null && allTabList(activity).getChildCount() > 1
                && ((PostListAdapter) allTabList(activity).getAdapter()).getDataCount() == 20);
        return activity;
    }

    private static RecyclerView allTabList(MainActivity activity) {
        MainNavAdapter tabs = (MainNavAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        // Any of these is null while the pager or the tab's fragment is still being created.
        if (tabs == null || tabs.getFragmentForPosition(0) == null || tabs.getFragmentForPosition(0).getView() == null) {
            return null;
        }
        return (RecyclerView) tabs.getFragmentForPosition(0).getView().findViewById(R.id.recycler_view);
    }
}
