/*
 * The pagination object of a paged response's meta. The fields are package-private Integers
 * because the checked-in Meta$$Parcelable reads and assigns them by name.
 */
package com.obvitor.playpennies.rest.models;

import org.parceler.Parcel;

@Parcel
public class PaginationCursor {

    Integer total;
    Integer perPage;
    /** Number of elements on this page. */
    Integer count;
    Integer totalPages;
    /** 1-based number of the page this cursor came with. */
    Integer currentPage;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getTotalPages() {
        return totalPages;
    }
}
