package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A test type (term) a test is filed under.
 */
public class TestTypeItem {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;

    public TestTypeItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
