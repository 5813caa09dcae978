package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A row of a pick list: its id and the title it shows.
 */
public class FilterItem {

    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
