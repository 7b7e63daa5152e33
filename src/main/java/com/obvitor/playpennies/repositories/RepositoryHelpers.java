package com.obvitor.playpennies.repositories;

import com.obvitor.playpennies.ApplicationController;
import com.obvitor.playpennies.R;
import com.obvitor.playpennies.rest.models.envelope.ListEnvelope;
import com.obvitor.playpennies.rest.models.envelope.PaginatedListEnvelope;
import com.obvitor.playpennies.rest.models.envelope.SingleElementEnvelope;

import java.io.IOException;
import java.util.List;

import retrofit.Response;

public class RepositoryHelpers {

    private RepositoryHelpers() {}

    /**
     * Handle a generic response that returns a body
     * @param response the response object
     * @param callback the callback to actually deliver the result to
     * @param <T> the type of object contained in the body
     */
    public static <T> void handleResponse(Response<T> response, OnDataRetrievedCallback<T> callback) {
        if (response.isSuccess()) {
            callback.onDataRetrieved(response.body(), null);
        } else {
            callback.onError(handleErrorInformation(response));
        }
    }

    /**
     * Returns the raw error body text, falling back to the generic error string when it cannot be
     * read.
     */
    public static String handleErrorInformation(Response response) {
        String message = null;
        try {
            message = response.errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (message == null) {
            message = ApplicationController.getStringFromGlobalContext(R.string.generic_error);
        }
        return message;
    }

    /**
     * Handle a response that returns a list of objects in an envelope in the body
     * @param response the response
     * @param callback the callback to actually deliver the data to
     * @param <T> the type of object contained in the list
     */
    public static <T> void handleListResponse(Response<ListEnvelope<T>> response, OnDataRetrievedCallback<List<T>> callback) {
        if (response.isSuccess()) {
            // A successful response with no body would throw here.
            callback.onDataRetrieved(response.body().getElements(), null);
        } else {
            callback.onError(handleErrorInformation(response));
        }
    }

    /**
     * Handle a response that returns a single object in an envelope in the body
     * @param response the response
     * @param callback the callback to actually deliver the data to
     * @param <T> the type of the object contained in the envelope
     */
    public static <T> void handleSingleElementResponse(Response<SingleElementEnvelope<T>> response,
                                                       OnDataRetrievedCallback<T> callback) {
        if (response.isSuccess()) {
            callback.onDataRetrieved(response.body().getElement(), null);
        } else {
            callback.onError(handleErrorInformation(response));
        }
    }

    /**
     * Handle a response that returns a list of objects in an envelope in the body
     * with pagination information in its meta data
     * @param response the response
     * @param callback the callback to actually deliver the data to
     * @param <T> the type of object contained in the list
     */
    public static <T> void handlePaginatedListResponse(Response<PaginatedListEnvelope<T>> response,
                                                       OnDataRetrievedCallback<List<T>> callback) {
        if (response.isSuccess()) {
            // Pagination is passed only when the envelope carries meta data; otherwise the cursor
            // is null.
            callback.onDataRetrieved(response.body().getElements(), response.body().getMeta() != null ? response.body().getMeta().getPagination() : null);
        } else {
            callback.onError(handleErrorInformation(response));
        }
    }

    public static void handleErrorResponse(Throwable t, OnDataRetrievedCallback callback) {
        // Falls back to the generic message when the throwable has none.
        callback.onError(t.getLocalizedMessage() != null ? t.getLocalizedMessage() : ApplicationController.getStringFromGlobalContext(R.string.generic_error));
    }
}
