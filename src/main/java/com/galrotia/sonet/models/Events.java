package com.galrotia.sonet.models;

import org.parceler.Parcel;

/**
 * An event of the backend's /api/events; start and end are seconds since the epoch.
 */
@Parcel
public class Events {
    String title;
    String description;
    /**
     * Seconds, so a Date needs the value times 1000: 1700049600 becomes 1700049600000
     * milliseconds.
     */
    long startTimeStamp;
    long endTimeStamp;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }
}
