/*
 * One comment on a post, with its author; package-private fields for the generated
 * Comment$$Parcelable.
 */
package com.obvitor.playpennies.rest.models;

import org.parceler.Parcel;

import java.util.Date;

@Parcel
public class Comment {

    Long id;
    /** HTML body of the comment. */
    String content;
    /** Sent as epoch seconds, read through DateDeserializer. */
    Date createdAt;
    User user;

    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }
}
