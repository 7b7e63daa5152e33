/*
 * A category of the CMS; a main-nav entry that holds one lists the posts of this category.
 */
package com.obvitor.playpennies.rest.models;

public class Category {

    Long id;

    public Long getId() {
        return id;
    }
}
