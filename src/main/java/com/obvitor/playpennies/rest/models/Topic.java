/*
 * A topic of the CMS, such as a post's main topic or the filter of a main-nav entry; parcelled
 * along with the post that holds it.
 */
package com.obvitor.playpennies.rest.models;

import org.parceler.Parcel;

@Parcel
public class Topic {

    Long id;
    String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
