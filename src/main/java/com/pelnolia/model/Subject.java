package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A subject taught in a class.
 */
public class Subject {

    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
