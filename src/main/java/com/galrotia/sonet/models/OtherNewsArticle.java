/*
 * Maps one RSS item element for Simple XML. strict = false skips any other child elements, and
 * each field may be absent, which leaves it null.
 */
package com.galrotia.sonet.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One item of the RSS feed.
 */
@Root(name = "item", strict = false)
public class OtherNewsArticle {
    @Element(required = false)
    private String title;
    @Element(required = false)
    private String description;
    @Element(required = false)
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
