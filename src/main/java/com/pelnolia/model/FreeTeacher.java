package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/** A teacher with no lesson on a weekday, as getFreeTeachers sends it. */
public class FreeTeacher {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Mobile")
    private String mobile;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
