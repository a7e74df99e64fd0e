package com.galrotia.sonet.models;

import org.parceler.Parcel;

/**
 * A photo of a news article, named by its file on the image host.
 */
@Parcel
public class Photo {
    /**
     * A bare file name such as summit.png; NewsTest serves it under uploads/.
     */
    String name;

    public String getName() {
        return name;
    }
}
