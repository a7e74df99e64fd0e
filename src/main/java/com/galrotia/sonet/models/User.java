package com.galrotia.sonet.models;

import org.parceler.Parcel;

/**
 * The user who posted an opportunity.
 */
@Parcel
public class User {
    /**
     * Any field may be missing from the reply; a missing mobile stays null.
     */
    public int uid;
    public int organId;
    public String mobile;
    public String firstName;
    public String lastName;
    public String email;
}
