package com.pelnolia.model;

/**
 * One fix of a bus trip as it is sent to the server: the location text and the time it was taken.
 */
public class LocationRecord {

    private final String location;
    private final String time;

    public LocationRecord(String location, String time) {
        this.location = location;
        this.time = time;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }
}
