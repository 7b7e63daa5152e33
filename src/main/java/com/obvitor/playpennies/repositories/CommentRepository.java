/*
 * Fetches one page of a post's comments from the CMS API asynchronously and hands the list or an
 * error message to the caller's callback through the shared repository helpers.
 */
package com.obvitor.playpennies.repositories;

import android.support.annotation.Nullable;
import android.util.Log;

import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.rest.models.Comment;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.rest.models.envelope.PaginatedListEnvelope;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CommentRepository {

    public static final int RESULTS_PER_PAGE = 20;
    private static final String LOG_TAG = CommentRepository.class.getSimpleName();

    private CommentRepository() {
    }

    /**
     * The cursor describes the page already shown, so the next page is requested: current page 2
     * requests page 3, while a null cursor or null current page leaves page null.
     */
    public static void getCommentsForPost(long postId, @Nullable PaginationCursor paginationCursor, final OnDataRetrievedCallback<List<Comment>> callback) {
        Integer page = null;
        if (paginationCursor != null && paginationCursor.getCurrentPage() != null) {
            page = paginationCursor.getCurrentPage() + 1;
        }


        ApplicationController.getCmsRestApi().getService().getCommentsForPost(postId,
                page,
                RESULTS_PER_PAGE).enqueue(new Callback<PaginatedListEnvelope<Comment>>() {
            @Override
            public void onResponse(Response<PaginatedListEnvelope<Comment>> response, Retrofit retrofit) {
                // Successful responses deliver the list with the pagination cursor from the
                // envelope's meta; others deliver the error body text.
                RepositoryHelpers.handlePaginatedListResponse(response, callback);
            }

            @Override
            public void onFailure(Throwable t) {
                // Log.e throws on a null message, which getLocalizedMessage may return, so it is
                // logged as text.
                Log.e(LOG_TAG, String.valueOf(t.getLocalizedMessage()));
                RepositoryHelpers.handleErrorResponse(t, callback);
            }
        });
    }
}
