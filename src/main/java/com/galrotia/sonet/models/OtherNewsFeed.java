/*
 * Maps the rss root for Simple XML, gathering each item under channel into one list and skipping
 * unknown elements.
 */
package com.galrotia.sonet.models;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * An RSS 2.0 feed: the items of its channel.
 */
@Root(name = "rss", strict = false)
public class OtherNewsFeed {
    /**
     * inline means the items sit directly in channel with no wrapping list element. A channel
     * without items leaves the list null.
     */
    @Path("channel")
    @ElementList(entry = "item", inline = true, required = false)
    private List<OtherNewsArticle> otherArticlesModelList;

    public List<OtherNewsArticle> getOtherArticlesModelList() {
        return otherArticlesModelList;
    }
}
