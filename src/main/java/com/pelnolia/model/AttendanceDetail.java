/*
 * Holds one student's attendance counts as Gson reads them from JSON under the keys named beside
 * each field. A missing key leaves its count at 0 and the name null, and only getters read the
 * values back.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/** A student's online attendance: schedules joined, videos seen, works done. */
public class AttendanceDetail {

    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("Schedules")
    private int schedules;
    @SerializedName("Videos")
    private int videos;
    @SerializedName("Works")
    private int works;

    public String getStudentName() {
        return studentName;
    }

    public int getSchedules() {
        return schedules;
    }

    public int getVideos() {
        return videos;
    }

    public int getWorks() {
        return works;
    }
}
