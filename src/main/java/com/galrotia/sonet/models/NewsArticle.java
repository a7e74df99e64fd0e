package com.galrotia.sonet.models;

import org.parceler.Parcel;

import java.util.List;

/**
 * A news article of the backend's /api/news; created_at holds seconds since the epoch as text.
 */
@Parcel
public class NewsArticle {
    String title;
    String details;
    /**
     * Text rather than a number: "1700049600" must be parsed to 1700049600L and then multiplied by
     * 1000 for milliseconds.
     */
    String created_at;
    List<Photo> photo;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<Photo> getPhoto() {
        return photo;
    }
}
