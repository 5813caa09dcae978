package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the infirmary's log of a day: which student came, why, and who saw them.
 */
public class DrLogVisit {

    @SerializedName("Description")
    private String description;
    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("ObserverName")
    private String observerName;
    @SerializedName("Date")
    private String date;

    public String getDescription() {
        return description;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getObserverName() {
        return observerName;
    }

    /** "MM/dd/yyyy HH:mm:ss" */
    public String getDate() {
        return date;
    }
}
