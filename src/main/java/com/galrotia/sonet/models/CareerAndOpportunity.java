package com.galrotia.sonet.models;

import org.parceler.Parcel;

/**
 * A career or opportunity of the backend's /api/careers; mId is the local row key, deadLine is
 * seconds since the epoch.
 */
@Parcel
public class CareerAndOpportunity {
    /**
     * Either of opportunity and user may be absent; the store gives them back as null, not as
     * empty objects.
     */
    public int mId;
    public long deadLine;
    public int id;
    public String title;
    public String description;
    public Opportunity opportunity;
    public User user;

    public long getDeadLine() {
        return deadLine;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Opportunity getOpportunity() {
        return opportunity;
    }
}
