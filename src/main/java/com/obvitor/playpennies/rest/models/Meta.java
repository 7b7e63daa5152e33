/*
 * Holds the pagination cursor from a response's meta object; the field is package-private so
 * Meta$$Parcelable can read and assign it directly.
 */
package com.obvitor.playpennies.rest.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Meta {

    @SerializedName("pagination")
    @Expose
    PaginationCursor pagination;

    public PaginationCursor getPagination() {
        return pagination;
    }

    @Override
    public String toString() {
        return "Meta{" +
            "pagination=" + pagination +
            '}';
    }
}
