/*
 * Tests PostRepository and CommentRepository against the local API server: lists are paged by
 * passing back the cursor that the previous delivery returned, posts can be narrowed by a query,
 * and an unknown post id comes back through onError. Each call gets its own Result, which records
 * whatever the repository delivers. Result.await then runs the main looper through
 * TestHelpers.waitFor until one of the callbacks has fired.
 */
package com.obvitor.playpennies.repositories;

import com.obvitor.playpennies.TestHelpers;
import com.obvitor.playpennies.rest.models.Comment;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.rest.models.Post;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostAndCommentRepositoryTest {

    /** The stand-in's data gives post 1 twenty-five comments. */
    private static final long POST_WITH_25_COMMENTS = 1;

    @Before
    public void setUp() {
        // Both tests make real requests, so the server is ensured before each one.
        TestHelpers.startApiServer();
    }

    @Test
    public void postsArePagedByTheCursorFilteredByQueryAndAnUnknownIdIsAnError() throws Exception {
        Result<List<Post>> first = new Result<>();
        // With no query, no cursor and RECENT order, the first page comes back: 20 posts out of 3
        // pages, so the server holds between 41 and 60 posts.
        PostRepository.getPosts(null, null, null, PostRepository.Order.RECENT, null, first);
        first.await();
        assertEquals(20, first.data.size());
        assertEquals(1, (int) first.cursor.getCurrentPage());
        assertEquals(3, (int) first.cursor.getTotalPages());

        // The cursor asks for page 2, which goes on where page 1 ended.
        Result<List<Post>> second = new Result<>();
        PostRepository.getPosts(null, null, null, PostRepository.Order.RECENT, first.cursor, second);
        second.await();
        assertEquals(20, second.data.size());
        assertEquals(2, (int) second.cursor.getCurrentPage());
        // RECENT lists newest first, so the first post of page 2 must be older than the last post
        // of page 1 (index 19).
        assertTrue(second.data.get(0).getCreatedAt().before(first.data.get(19).getCreatedAt()));

        Result<List<Post>> found = new Result<>();
        // The query is upper case while the check lowercases title plus content, so the match must
        // ignore case.
        PostRepository.getPosts("STROLLER", null, null, null, null, found);
        found.await();
        assertFalse(found.data.isEmpty());
        for (Post post : found.data) {
            assertTrue((post.getTitle() + post.getContent()).toLowerCase(Locale.ROOT).contains("stroller"));
        }

        Result<Post> missing = new Result<>();
        // This id is not in the server's data: onError fires, data stays null and the reason
        // carries the server's "not found".
        PostRepository.getPostById(999999, missing);
        missing.await();
        assertNull(missing.data);
        assertTrue(missing.error.contains("not found"));
    }

    @Test
    public void commentsArePagedByTheCursor() throws Exception {
        Result<List<Comment>> first = new Result<>();
        // 25 comments at 20 per page give 2 pages: 20 on the first, 5 on the second.
        CommentRepository.getCommentsForPost(POST_WITH_25_COMMENTS, null, first);
        first.await();
        assertEquals(20, first.data.size());
        assertEquals(2, (int) first.cursor.getTotalPages());

        Result<List<Comment>> second = new Result<>();
        CommentRepository.getCommentsForPost(POST_WITH_25_COMMENTS, first.cursor, second);
        second.await();
        assertEquals(5, second.data.size());
        assertEquals(2, (int) second.cursor.getCurrentPage());
        // Each comment carries its user with a non-empty username.
        assertFalse(second.data.get(0).getUser().getUsername().isEmpty());
    }

    /** Keeps what a repository delivers. */
    private static class Result<D> implements OnDataRetrievedCallback<D> {
        D data;
        PaginationCursor cursor;
        String error;
        /**
         * Both callbacks set done, so await returns on an error as well; the other fields are read
         * only after await.
         */
        boolean done;

        @Override
        public void onDataRetrieved(D data, PaginationCursor paginationCursor) {
            this.data = data;
            this.cursor = paginationCursor;
            done = true;
        }

        @Override
        public void onError(String reason) {
            error = reason;
            done = true;
        }

        /**
         * Fails the test if neither callback fires within waitFor's ten seconds.
         */
        void await() throws Exception {
            TestHelpers.waitFor(() -> done);
        }
    }
}
