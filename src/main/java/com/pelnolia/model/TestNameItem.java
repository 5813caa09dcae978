/*
 * Pairs a test name's id and name; Gson fills them from Id and Name, and the constructor lets code
 * build one by hand.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A test name (sub-term) within the test types.
 */
public class TestNameItem {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;

    public TestNameItem(int id, String name) {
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
