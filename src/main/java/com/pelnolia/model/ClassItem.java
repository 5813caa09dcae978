package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A class of the school (as the server lists it), or a placeholder row of a picker.
 */
public class ClassItem {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Section")
    private String section;
    @SerializedName("ClassName")
    private String className;
    private transient String label;
    private transient boolean checked;

    public ClassItem() {
    }

    public ClassItem(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSection() {
        return section;
    }

    public String getClassName() {
        return className;
    }

    /** What a picker shows: the placeholder's text, or the class and its section. */
    public String getLabel() {
        return label != null ? label : className;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
