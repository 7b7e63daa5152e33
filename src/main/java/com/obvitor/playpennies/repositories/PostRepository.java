/*
 * Loads posts from the CMS API, either as paginated, filterable lists or as one post by id, and
 * passes results and errors to an OnDataRetrievedCallback through RepositoryHelpers. Order maps
 * sort choices to the query values the API expects.
 */
package com.obvitor.playpennies.repositories;

import android.support.annotation.Nullable;
import android.util.Log;

import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.rest.models.PaginationCursor;
import com.obvitor.playpennies.rest.models.Post;
import com.obvitor.playpennies.rest.models.envelope.PaginatedListEnvelope;
import com.obvitor.playpennies.rest.models.envelope.SingleElementEnvelope;

import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PostRepository {

    public static final int RESULTS_PER_PAGE = 20;
    private static final String LOG_TAG = PostRepository.class.getSimpleName();

    private PostRepository() {}

    /**
     * Any filter argument may be null; the cursor marks the page already loaded, so current page 1
     * requests page 2, and no cursor leaves page null.
     */
    public static void getPosts(@Nullable String searchQuery, @Nullable Long categoryId, @Nullable Long topicId, @Nullable Order order, @Nullable PaginationCursor paginationCursor, final OnDataRetrievedCallback<List<Post>> callback) {
        Integer page = null;
        if (paginationCursor != null && paginationCursor.getCurrentPage() != null) {
            page = paginationCursor.getCurrentPage() + 1;
        }

        // A null order sends a null sort value; otherwise RECENT sends "recent" and TOP sends
        // "top".
        ApplicationController.getCmsRestApi().getService().getPosts(searchQuery, page, RESULTS_PER_PAGE, categoryId, topicId, order != null ? order.getApiQueryName() : null).enqueue(new Callback<PaginatedListEnvelope<Post>>() {
            @Override
            public void onResponse(Response<PaginatedListEnvelope<Post>> response, Retrofit retrofit) {
                RepositoryHelpers.handlePaginatedListResponse(response, callback);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(LOG_TAG, String.valueOf(t.getLocalizedMessage()));
                RepositoryHelpers.handleErrorResponse(t, callback);
            }
        });
    }

    /**
     * Puts a comma after each id, e.g. [3, 7] gives "3,7,"; an empty list gives "" and a null list
     * gives null.
     */
    public static String getFilterIdsFormatted(List<Integer> filterIds) {
        String filterIdsFormatted = null;
        if (filterIds != null) {
            filterIdsFormatted = "";
            for (int id : filterIds) {
                filterIdsFormatted += id + ",";
            }
        }

        return filterIdsFormatted;
    }

    public static void getPostById(long postId, final OnDataRetrievedCallback<Post> callback) {
        ApplicationController.getCmsRestApi().getService().getPostById(postId).enqueue(new Callback<SingleElementEnvelope<Post>>() {
            @Override
            public void onResponse(Response<SingleElementEnvelope<Post>> response, Retrofit retrofit) {
                // On success the envelope's single element is delivered with no pagination cursor.
                RepositoryHelpers.handleSingleElementResponse(response, callback);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(LOG_TAG, String.valueOf(t.getLocalizedMessage()));
                RepositoryHelpers.handleErrorResponse(t, callback);
            }
        });
    }

    public static enum Order {
        RECENT ("recent"),
        TOP ("top");

        /**
         * Value passed to the API's sort parameter by getPosts.
         */
        String apiQueryName;

        Order(String apiQueryName) {
            this.apiQueryName = apiQueryName;
        }

        public String getApiQueryName() {
            return apiQueryName;
        }
    }
}
