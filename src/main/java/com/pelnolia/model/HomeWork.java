/*
 * Holds one work row for the admin's list, filled by Gson from JSON, plus a list position the app
 * sets itself. Dates stay as the server's text. Approval is an int code and restorability a flag.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A homework, test or assignment, as the admin's list shows it.
 */
public class HomeWork {

    @SerializedName("Title")
    private String title;
    @SerializedName("FacultyName")
    private String facultyName;
    @SerializedName("Grade")
    private String grade;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("SubjectName")
    private String subjectName;
    @SerializedName("Type")
    private String type;
    /**
     * Start and end of the work's window, kept as unparsed server text.
     */
    @SerializedName("FromDateTime")
    private String fromDateTime;
    @SerializedName("TillDateTime")
    private String tillDateTime;
    @SerializedName("CreatedFrom")
    private String createdFrom;
    @SerializedName("DueDate")
    private String dueDate;
    /**
     * An int code whose meanings the class does not define. A missing key leaves it 0.
     */
    @SerializedName("ApprovalStatus")
    private int approvalStatus;
    /**
     * False whenever the JSON omits IsRestorable.
     */
    @SerializedName("IsRestorable")
    private boolean restorable;
    /**
     * Transient, so Gson neither reads nor writes it. It stays 0 until setPosition is called,
     * which lets a row carry its own index in the list.
     */
    private transient int position;

    public String getTitle() {
        return title;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getGrade() {
        return grade;
    }

    public String getClassName() {
        return className;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getType() {
        return type;
    }

    public String getFromDateTime() {
        return fromDateTime;
    }

    public String getTillDateTime() {
        return tillDateTime;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public boolean isRestorable() {
        return restorable;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
