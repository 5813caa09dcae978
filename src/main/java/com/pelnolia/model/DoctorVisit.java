package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One visit of a student to the school infirmary (as the server lists it).
 */
public class DoctorVisit {

    @SerializedName("VisitDate")
    private String visitDate;
    @SerializedName("DoctorName")
    private String doctorName;
    @SerializedName("Reason")
    private String reason;
    @SerializedName("Treatment")
    private String treatment;

    /** "MM/dd/yyyy HH:mm:ss" */
    public String getVisitDate() {
        return visitDate;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getReason() {
        return reason;
    }

    public String getTreatment() {
        return treatment;
    }
}
