/*
 * Maps a response whose "data" key holds a JSON array onto a list of T; the list starts empty, so
 * it stays empty when that key is absent.
 */
package com.obvitor.playpennies.rest.models.envelope;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListEnvelope<T> {

    @SuppressWarnings("WeakerAccess")
    @SerializedName("data")
    List<T> elements = new ArrayList<>();

    public List<T> getElements() {
        return elements;
    }

    @Override
    public String toString() {
        return "ListEnvelope{" +
            "elements=" + elements +
            '}';
    }
}
