/*
 * The author of a comment; parcelled along with the comment that holds it.
 */
package com.obvitor.playpennies.rest.models;

import org.parceler.Parcel;

@Parcel
public class User {

    String username;

    public String getUsername() {
        return username;
    }
}
