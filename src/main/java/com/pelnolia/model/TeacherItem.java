package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A teacher of the school (as the server lists it), or a placeholder row of a picker.
 */
public class TeacherItem {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    public TeacherItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
