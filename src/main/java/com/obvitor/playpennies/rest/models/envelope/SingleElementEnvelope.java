/*
 * Maps a response whose "data" key holds one object onto a single T, which stays null if the key
 * is missing.
 */
package com.obvitor.playpennies.rest.models.envelope;

import com.google.gson.annotations.SerializedName;

public class SingleElementEnvelope<T> {

    @SuppressWarnings("WeakerAccess")
    @SerializedName("data")
    T element;

    public T getElement() {
        return element;
    }

    @Override
    public String toString() {
        return "Envelope{" +
            "element=" + element +
            '}';
    }
}
