package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A class the timetable's class picker offers.
 */
public class ClassInfo {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


}
