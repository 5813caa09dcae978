package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One health check-up of a student, as a row of the student's list (the full card is a HealthCard).
 */
public class HealthCheckup {

    @SerializedName("Id")
    private int id;
    @SerializedName("CheckupDate")
    private String checkupDate;
    @SerializedName("Weight")
    private String weight;
    @SerializedName("Height")
    private String height;

    public int getId() {
        return id;
    }

    /** "MM/dd/yyyy HH:mm:ss" */
    public String getCheckupDate() {
        return checkupDate;
    }

    public String getWeight() {
        return weight;
    }

    public String getHeight() {
        return height;
    }
}
