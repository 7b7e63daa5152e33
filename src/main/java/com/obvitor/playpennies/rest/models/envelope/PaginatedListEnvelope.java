/*
 * Extends the list envelope with the response's "meta" object, which carries pagination; toString
 * reports only meta, not the inherited elements.
 */
package com.obvitor.playpennies.rest.models.envelope;

import com.google.gson.annotations.SerializedName;
import com.obvitor.playpennies.rest.models.Meta;

public class PaginatedListEnvelope<T> extends ListEnvelope<T> {

    @SerializedName("meta")
    Meta meta;

    public Meta getMeta() {
        return meta;
    }

    @Override
    public String toString() {
        return "PaginatedListEnvelope{" +
            "meta=" + meta +
            '}';
    }
}
