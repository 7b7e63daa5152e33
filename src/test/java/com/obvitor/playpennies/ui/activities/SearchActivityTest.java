/*
 * Drives SearchActivity under Robolectric against the local API server. Typing into searchField
 * loads matching posts into the PostListAdapter of the SearchFragment's list, and scrolling pages
 * in the rest. The test then recreates the screen, checks that it still holds one SearchFragment
 * with both pages, and clears the query. navigationButton finds the toolbar's back arrow so the
 * test can press it.
 */
package com.obvitor.playpennies.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obvitor.playpennies.R;
import com.obvitor.playpennies.TestHelpers;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.ui.adapters.PostListAdapter;
import com.obvitor.playpennies.ui.fragments.SearchFragment;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Typing a query lists the 28 posts that mention it, a page at a time, and a recreated
     * screen keeps both pages in its one search list; clearing the field lists nothing and shows
     * no message; the toolbar's back arrow closes the screen.
     */
    @Test
    public void typedQueryListsMatchesAndAnEmptyOneShowsNothing() throws Exception {
        TestHelpers.startApiServer();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        // The list view comes from the search fragment, which may not be in place when setup
        // returns, so it is waited for.
        TestHelpers.waitFor(() -> controller.get().findViewById(R.id.recycler_view) != null);
        RecyclerView firstList = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        PostListAdapter found = (PostListAdapter) firstList.getAdapter();

        // Setting the text alone starts the search; nothing is submitted.
        controller.get().searchField.setText("off");
        TestHelpers.waitFor(() -> found.getDataCount() == 20);
        firstList.scrollBy(0, 100000);
        // 28 matches arrive as a page of 20 followed by a page of 8.
        TestHelpers.waitFor(() -> found.getDataCount() == 28);
        for (Post post : found.getList()) {
            assertTrue((post.getTitle() + post.getContent()).toLowerCase(Locale.ROOT).contains("off"));
        }

        // A list loaded again would hold only the first page.
        final SearchActivity activity = controller.recreate().get();
        // Counts SearchFragments after recreate: a fragment added anew on each onCreate beside the
        // restored one would make this 2.
        int searchLists = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            searchLists += fragment instanceof SearchFragment ? 1 : 0;
        }
        assertEquals(1, searchLists);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        final PostListAdapter posts = (PostListAdapter) list.getAdapter();
        // Checked without waiting, so both pages must come back from saved state.
        assertEquals(28, posts.getDataCount());
        assertEquals("off", activity.searchField.getText().toString());

        activity.searchField.setText("");
        // Both conditions are awaited together, since the emptied list and its message cell may
        // update in separate steps.
        TestHelpers.waitFor(() -> posts.getDataCount() == 0 && list.findViewById(R.id.error_message) != null);
        // An empty query is not an error: the message cell is blank and offers no retry.
        assertEquals("", ((TextView) list.findViewById(R.id.error_message)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.retry_button).getVisibility());

        navigationButton(activity.toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns the first ImageButton among the toolbar's direct children, which the test takes as
     * the navigation arrow.
     */
    static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        // Null when the toolbar has no ImageButton child, so the click at the call site would
        // throw.
        return null;
    }
}
