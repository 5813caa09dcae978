package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A teacher or a non-teaching staff member as the staff lists show them.
 */
public class Teacher {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Email")
    private String email;
    @SerializedName("Mobile")
    private String mobile;
    private transient boolean teacher;

    public Teacher(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    /** Whether it came from the teachers' list (else the non-teaching staff's). */
    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public boolean isTeacher() {
        return teacher;
    }
}
