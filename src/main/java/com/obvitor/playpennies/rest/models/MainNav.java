/*
 * One entry of the main navigation, shown as a tab: its label and the category and/or topic whose
 * posts the tab lists. Neither is set on the app's own "All" entry.
 */
package com.obvitor.playpennies.rest.models;

public class MainNav {

    String linkText;
    Category category;
    Topic topic;

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public Category getCategory() {
        return category;
    }

    public Topic getTopic() {
        return topic;
    }
}
