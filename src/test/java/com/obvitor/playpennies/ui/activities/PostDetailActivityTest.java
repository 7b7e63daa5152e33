/*
 * Drives PostDetailActivity under Robolectric against the local API server. The first test opens
 * post 1 from a plain launcher activity through ApplicationRouter, as a push would. It waits for
 * the post cell, the cover and the first 20 comments, then scrolls to page in the last 5, and
 * counts the analytics hit with MainActivityTest.hits. It then recreates the screen and checks the
 * share chooser. The second test holds every CMS request on a latch until the screen is destroyed,
 * then waits for both adapters to record their errors.
 */
package com.obvitor.playpennies.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.obvitor.playpennies.ApplicationRouter;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.TestHelpers;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    /**
     * The detail of post 1 (25 comments) shows the post cell, the cover and the first
     * 20 comments, pages in the rest on scrolling, is reported as "details-1", keeps all of it when
     * recreated, and its share item starts a chooser with the post's title and url and the
     * copy-link choice.
     */
    @Test
    public void detailShowsPostCoverAndPagedCommentsAndSharesThePost() throws Exception {
        TestHelpers.startApiServer();
        // Dry run keeps hits from being sent; MainActivityTest.hits counts them in the GAv4 log
        // instead.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        // Opened as a push does, with the id alone.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The null argument leaves the intent with only the post id, so the screen must load the
        // post itself.
        ApplicationRouter.openPostDetail(launcher, 1, null);
        // The intent the router started is what builds the activity, so it sees exactly the
        // router's extras.
        ActivityController<PostDetailActivity> controller = Robolectric.buildActivity(PostDetailActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        PostDetailActivity activity = controller.get();

        // The post, the comments and the cover load separately and can finish in any order, so all
        // three are awaited together.
        TestHelpers.waitFor(() -> activity.commentListAdapter.getDataCount() == 20
                && activity.recyclerView.findViewById(R.id.post_content) != null
                && activity.coverImage.getDrawable() != null);
        assertEquals("Free sample box at Sunny Mart",
                ((TextView) activity.recyclerView.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) activity.recyclerView.findViewById(R.id.post_content)).getText().toString()
                .contains("Sunny Mart is running a deal on the sample box"));

        // Scrolling far past the end brings the last cell into view, which pages in the rest: 20 +
        // 5 = 25.
        activity.recyclerView.scrollBy(0, 100000);
        TestHelpers.waitFor(() -> activity.commentListAdapter.getDataCount() == 25);
        assertTrue(activity.recyclerView.findViewById(R.id.comment_content) != null);
        // Exactly one hit, so the screen is reported once even after paging.
        TestHelpers.waitFor(() -> MainActivityTest.hits("cd=details-1") == 1);

        // Recreated, the screen shows what it had without loading it again.
        PostDetailActivity recreated = controller.recreate().get();
        // Read at once, with no wait, so the post and all 25 comments must be restored on recreate
        // rather than loaded again.
        assertEquals(25, recreated.commentListAdapter.getDataCount());
        assertEquals("Free sample box at Sunny Mart", recreated.postDetailAdapter.getPostDetailProvider().getPost().getTitle());

        // The share item is waited for before clicking, since the toolbar menu may not exist yet
        // right after recreate.
        TestHelpers.waitFor(() -> recreated.toolbar.getMenu().findItem(R.id.action_share) != null);
        shadowOf(recreated).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(recreated).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the post's title, then its link on the next line.
        assertEquals("Free sample box at Sunny Mart\nhttps://deals.example.com/post/1", share.getStringExtra(Intent.EXTRA_TEXT));
        // The copy-link choice is the first initial intent and carries the link alone.
        LabeledIntent copy = (LabeledIntent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("Copy link", copy.getNonLocalizedLabel().toString());
        assertEquals("https://deals.example.com/post/1", copy.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Errors that arrive after the screen was closed (post 999 does not exist) are dropped instead
     * of reaching its unbound views.
     */
    @Test
    public void loadsFinishingAfterTheScreenClosedAreDropped() throws Exception {
        TestHelpers.startApiServer();
        CountDownLatch closed = new CountDownLatch(1);
        // The interceptor blocks OkHttp's worker thread, not the main thread, so the test can go
        // on to destroy the screen while requests wait.
        MainActivityTest.cmsInterceptors().add(chain -> {
            try {
                closed.await();
            } catch (InterruptedException e) {
                // Interceptor.intercept may throw only IOException, so an interrupt is wrapped in
                // one.
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra(PostDetailActivity.ARG_KEY_POST_ID, 999L);
        ActivityController<PostDetailActivity> controller = Robolectric.buildActivity(PostDetailActivity.class, intent).setup();
        PostDetailActivity activity = controller.get();
        // The screen is destroyed before the latch opens, so every response arrives after it is
        // gone.
        controller.pause().stop().destroy();
        closed.countDown();
        // The wait passes only if both errors are still recorded on the adapters after destroy; an
        // exception while delivering them would end the test instead.
        TestHelpers.waitFor(() -> activity.postDetailAdapter.isError() && activity.commentListAdapter.isError());
    }
}
