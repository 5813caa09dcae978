package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A class with the subjects that the server lists for it (those that sent no homework on a day).
 */
public class ClassWithSubjects {

    @SerializedName("ClassName")
    private String className;
    @SerializedName("Subjects")
    private List<Subject> subjects;

    public String getClassName() {
        return className;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }
}
