/*
 * Holds one substitution as Gson parses it: the class, the period and day, the subject's teacher
 * and the teacher assigned instead; every value is text and has no setter after parsing.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/** A lesson taken by another teacher in place of its own. */
public class SubstitutionRecord {

    @SerializedName("ClassName")
    private String className;
    @SerializedName("Period")
    private String period;
    @SerializedName("DayName")
    private String dayName;
    /**
     * This is the subject's own teacher, kept apart from AssignedTeacherName, the one who took the
     * lesson.
     */
    @SerializedName("SubjectTeacherName")
    private String subjectTeacherName;
    @SerializedName("AssignedTeacherName")
    private String assignedTeacherName;

    public String getClassName() {
        return className;
    }

    public String getPeriod() {
        return period;
    }

    public String getDayName() {
        return dayName;
    }

    public String getSubjectTeacherName() {
        return subjectTeacherName;
    }

    public String getAssignedTeacherName() {
        return assignedTeacherName;
    }
}
