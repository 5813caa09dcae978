package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One performance record of a student: its criterion, the day it was issued and the remarks.
 */
public class StudentPerformance {

    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("PerformanceType")
    private String performanceType;
    @SerializedName("IssueDate")
    private String issueDate;
    @SerializedName("Remarks")
    private String remarks;

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getPerformanceType() {
        return performanceType;
    }

    /** In "MM/dd/yyyy hh:mm:ss aa". */
    public String getIssueDate() {
        return issueDate;
    }

    public String getRemarks() {
        return remarks;
    }
}
