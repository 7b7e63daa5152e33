/*
 * Checks how list adapters place their status rows around their data, and how DivergenceAdapter
 * stacks section adapters into one list. The comment list is driven through setLoading, onError
 * and onDataRetrieved, and the row count and view types are asserted after each step. The second
 * test puts a post section above a comments section and checks combined positions, ids, view
 * holders and forwarded change notices. Both tests share one parent layout that is used only to
 * create view holders.
 */
package com.belnerex.divergence;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.models.Comment;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.ui.adapters.CommentListAdapter;
import com.obvitor.playpennies.ui.adapters.PostDetailAdapter;
import com.obvitor.playpennies.ui.provider.CommentListProvider;
import com.obvitor.playpennies.ui.provider.PostDetailProvider;
import com.obvitor.playpennies.ui.view_holders.CommentCellViewHolder;
import com.obvitor.playpennies.ui.view_holders.PostDetailCellViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SectionRowsTest {

    /**
     * Parent for onCreateViewHolder; the holders are inspected but never attached to it.
     */
    final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Parses a JSON array into Comment objects, so a test can build comments from nothing but
     * their ids.
     */
    static List<Comment> comments(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<Comment>>() { }.getType());
    }

    /**
     * The comment list, fed through its repository callback: a lone no-results row, then a lone
     * loading or error row (each clearing the other), then data rows with the status row after
     * them.
     */
    @Test
    public void statusRowsFollowTheData() {
        // No saved state and no callback; with no data the adapter already shows one no-results
        // row.
        CommentListAdapter adapter = new CommentListAdapter(new CommentListProvider(1), null, null);
        assertEquals(1, adapter.getItemCount());
        assertEquals(SectionAdapter.VIEW_TYPE_NO_RESULTS, adapter.getItemViewType(0));

        adapter.setLoading(true);
        assertEquals(1, adapter.getItemCount());
        assertEquals(SectionAdapter.VIEW_TYPE_LOADING, adapter.getItemViewType(0));
        assertTrue(adapter.onCreateViewHolder(parent, SectionAdapter.VIEW_TYPE_LOADING).itemView instanceof ProgressBar);

        // The error row replaces the loading row instead of adding a second one, and it clears the
        // loading flag.
        adapter.onError("down");
        assertTrue(adapter.isError() && !adapter.isLoading());
        assertEquals(1, adapter.getItemCount());
        assertEquals(SectionAdapter.VIEW_TYPE_ERROR, adapter.getItemViewType(0));

        adapter.setLoading(true);
        assertTrue(adapter.isLoading() && !adapter.isError());
        // Data removes the status row: two comments give two rows, and each row's id is its
        // comment's, so position 1 has id 6.
        adapter.onDataRetrieved(comments("[{\"id\":5},{\"id\":6}]"), null);
        assertEquals(2, adapter.getItemCount());
        assertEquals(R.layout.cell_comment, adapter.getItemViewType(1));
        assertEquals(6, adapter.getItemId(1));

        // With data present, the status row is appended after it: two comments plus one row give
        // 3, with the status row at position 2.
        adapter.setLoading(true);
        assertEquals(3, adapter.getItemCount());
        assertEquals(SectionAdapter.VIEW_TYPE_LOADING, adapter.getItemViewType(2));
        adapter.onError("down");
        assertEquals(3, adapter.getItemCount());
        assertEquals(SectionAdapter.VIEW_TYPE_ERROR, adapter.getItemViewType(2));
    }

    /**
     * PostDetailActivity's pairing: the post cell first, the comments' rows below it, each section
     * with its own view types and ids, and a section's notices moved down by the rows above it.
     */
    @Test
    public void sectionsFollowOneAnother() {
        // A post with only id 42; its section shows one cell whose item id is the post's.
        Post post = new Gson().fromJson("{\"id\":42}", Post.class);
        PostDetailAdapter postDetailAdapter = new PostDetailAdapter(new PostDetailProvider(42, post), null, null);
        CommentListAdapter commentListAdapter = new CommentListAdapter(new CommentListProvider(42), null, null);
        DivergenceAdapter divergenceAdapter = new DivergenceAdapter();
        // Sections follow the order in which they are added, so the post cell is at 0 and the
        // comments come after it.
        divergenceAdapter.addSection(postDetailAdapter, "POST_DETAIL", 0, Importance.MEDIUM);
        divergenceAdapter.addSection(commentListAdapter, "COMMENT_LIST", 0, Importance.LOW);
        // Records the start position of every change notice that the combined adapter passes on.
        final List<Integer> changed = new ArrayList<>();
        divergenceAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });

        commentListAdapter.onDataRetrieved(comments("[{\"id\":7},{\"id\":8}]"), null);
        // One post cell plus two comments give 3; comment 8 is the section's position 1 and so the
        // combined position 2.
        assertEquals(3, divergenceAdapter.getItemCount());
        assertTrue(divergenceAdapter.hasStableIds());
        assertEquals(42, divergenceAdapter.getItemId(0));
        assertEquals(8, divergenceAdapter.getItemId(2));
        assertTrue(divergenceAdapter.onCreateViewHolder(parent, divergenceAdapter.getItemViewType(0)) instanceof PostDetailCellViewHolder);
        assertTrue(divergenceAdapter.onCreateViewHolder(parent, divergenceAdapter.getItemViewType(2)) instanceof CommentCellViewHolder);

        // The section's position 1 is reported as 2, shifted down by the one post row above it.
        commentListAdapter.notifyItemChanged(1);
        assertEquals(2, (int) changed.get(0));

        // Both sections loading: two spinner rows, told apart by their view types.
        postDetailAdapter.setLoading(true);
        commentListAdapter.setLoading(true);
        // Each section gains a spinner row: the post cell and its spinner make 2, the two comments
        // and theirs make 3, 5 in all, and comment 8 moves to 3.
        assertEquals(5, divergenceAdapter.getItemCount());
        assertEquals(8, divergenceAdapter.getItemId(3));
        // Position 1 is the post section's spinner and position 4 the comments'; the two must not
        // share a view type.
        assertNotEquals(divergenceAdapter.getItemViewType(1), divergenceAdapter.getItemViewType(4));
    }
}
