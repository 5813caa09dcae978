package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A student of a class (as the server lists it), or a placeholder row of a picker.
 */
public class StudentItem implements java.io.Serializable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("AdmissionNo")
    private String admissionNo;
    @SerializedName("ClassId")
    private int classId;
    private transient String label;
    private transient boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public int getClassId() {
        return classId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return label != null ? label : name;
    }

    /** Whether a list row of this student offers a box to tick. */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    private transient boolean checkable;
}
