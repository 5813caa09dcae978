/*
 * Holds one student note for the admin's list as Gson reads it from JSON. Only getters read the
 * values, and the date stays the server's text.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A note about a student, as the admin's notes list shows it.
 */
public class Note {

    @SerializedName("Title")
    private String title;
    @SerializedName("Text")
    private String text;
    @SerializedName("StudentName")
    private String studentName;
    /**
     * The roll number is a String, so any leading zeros or letters are kept.
     */
    @SerializedName("StudentRollNo")
    private String studentRollNo;
    @SerializedName("Date")
    private String date;
    /**
     * False unless the JSON sets IsHighlighted true.
     */
    @SerializedName("IsHighlighted")
    private boolean highlighted;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public String getDate() {
        return date;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
