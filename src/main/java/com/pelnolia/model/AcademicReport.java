/*
 * Holds one student's counts as filled in by Gson from the server's keys. Each kind of work comes
 * as a pair of a done count and a total. The getters rename the server's terms: work becomes
 * homework and schedule becomes online class. The attended count of online classes is returned by
 * getOnlineClassSubmitted. Keys missing from the JSON leave a count at 0 and the name null, since
 * no field has a set value.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * What a student handed in over a date range, against what was set: homework (work),
 * assignments, tests, online classes (schedules) and online tests.
 */
public class AcademicReport {

    @SerializedName("AssignmentSubmitted")
    private int assignmentSubmitted;
    @SerializedName("OnlineTestSubmitted")
    private int onlineTestSubmitted;
    @SerializedName("ScheduleAttended")
    private int scheduleAttended;
    @SerializedName("StudentId")
    private int studentId;
    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("TestSubmitted")
    private int testSubmitted;
    @SerializedName("TotalAssignment")
    private int totalAssignment;
    @SerializedName("TotalOnlineTest")
    private int totalOnlineTest;
    @SerializedName("TotalSchedule")
    private int totalSchedule;
    @SerializedName("TotalTest")
    private int totalTest;
    @SerializedName("TotalWork")
    private int totalWork;
    @SerializedName("WorkSubmitted")
    private int workSubmitted;

    /**
     * The parameters run in the alphabetical order of the JSON keys, not in done and total pairs.
     * For example, the last argument is workSubmitted and the one before it is totalWork.
     */
    public AcademicReport(int assignmentSubmitted, int onlineTestSubmitted, int scheduleAttended, int studentId,
                          String studentName, int testSubmitted, int totalAssignment, int totalOnlineTest,
                          int totalSchedule, int totalTest, int totalWork, int workSubmitted) {
        this.assignmentSubmitted = assignmentSubmitted;
        this.onlineTestSubmitted = onlineTestSubmitted;
        this.scheduleAttended = scheduleAttended;
        this.studentId = studentId;
        this.studentName = studentName;
        this.testSubmitted = testSubmitted;
        this.totalAssignment = totalAssignment;
        this.totalOnlineTest = totalOnlineTest;
        this.totalSchedule = totalSchedule;
        this.totalTest = totalTest;
        this.totalWork = totalWork;
        this.workSubmitted = workSubmitted;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * Homework is "WorkSubmitted" on the server, paired with getHomeworkTotal from "TotalWork".
     */
    public int getHomeworkSubmitted() {
        return workSubmitted;
    }

    public int getHomeworkTotal() {
        return totalWork;
    }

    public int getAssignmentSubmitted() {
        return assignmentSubmitted;
    }

    public int getAssignmentTotal() {
        return totalAssignment;
    }

    public int getTestSubmitted() {
        return testSubmitted;
    }

    public int getTestTotal() {
        return totalTest;
    }

    /**
     * Online classes are counted by attendance, from "ScheduleAttended", against "TotalSchedule".
     */
    public int getOnlineClassSubmitted() {
        return scheduleAttended;
    }

    public int getOnlineClassTotal() {
        return totalSchedule;
    }

    public int getOnlineTestSubmitted() {
        return onlineTestSubmitted;
    }

    public int getOnlineTestTotal() {
        return totalOnlineTest;
    }
}
