package com.galrotia.sonet.models;

import org.parceler.Parcel;

/**
 * The kind of an opportunity; oid tells the pages apart.
 */
@Parcel
public class Opportunity {
    /**
     * The pages use 1 for jobs, 2 tenders, 3 consultancies, 8 academic and 9 others.
     */
    public int oid;
    public int userId;
    public String name;
    public String createdAt;
    public String updated_at;

    public int getOid() {
        return oid;
    }
}
