/*
 * One deal post from the CMS API, as the list cells and the detail screen show it. The fields are
 * package-private so the generated Post$$Parcelable can read and assign them directly.
 */
package com.obvitor.playpennies.rest.models;

import com.obvitor.playpennies.ui.font.PennyMooseIcons;

import org.parceler.Parcel;

import java.util.Date;

@Parcel
public class Post {

    Long id;
    String title;
    String url;
    /** HTML body of the post. */
    String content;
    String imageSmall;
    String imageLarge;
    /** Sent as epoch seconds, read through DateDeserializer. */
    Date createdAt;
    Topic mainTopic;
    int commentCount;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getImageLarge() {
        return imageLarge;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Topic getMainTopic() {
        return mainTopic;
    }

    /**
     * The comment count behind an Iconify token, e.g. "{comments} 12", so an IconTextView draws
     * the comments icon ahead of the number.
     */
    public String getCommentCountFormatted() {
        return "{" + PennyMooseIcons.comments.key() + "} " + commentCount;
    }
}
