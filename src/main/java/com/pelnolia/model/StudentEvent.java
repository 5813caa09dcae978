package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/** One event of a student (a competition, a function), as getStudentEvents sends it. */
public class StudentEvent {

    @SerializedName("Title")
    private String title;
    @SerializedName("Detail")
    private String detail;
    @SerializedName("Position")
    private String position;
    @SerializedName("FromDate")
    private String fromDate;
    @SerializedName("ToDate")
    private String toDate;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getPosition() {
        return position;
    }

    /** "MMM dd yyyy hh:mma" */
    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }
}
