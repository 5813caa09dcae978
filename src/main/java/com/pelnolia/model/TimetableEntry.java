/*
 * Describes one timetable lesson parsed by Gson and derives two values from its TimeSlot text.
 * getStartTime takes the part before the first hyphen. getSortKey parses that part as 12-hour time
 * and reformats it as 24-hour text, so lessons compare correctly as strings.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One lesson of a class's timetable.
 */
public class TimetableEntry {

    @SerializedName("Day")
    private String day;
    @SerializedName("TimeSlot")
    private String timeSlot;
    @SerializedName("ClassId")
    private int classId;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("SubjectId")
    private int subjectId;
    @SerializedName("SubjectName")
    private String subjectName;
    @SerializedName("TeacherId")
    private int teacherId;
    @SerializedName("TeacherName")
    private String teacherName;
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @SerializedName("UserTeacherId")
    private int userTeacherId;
    @SerializedName("IsClassTeacher")
    private boolean isClassTeacher;
    @SerializedName("IsActive")
    private boolean isActive;

    public String getDay() {
        return day;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public int getUserTeacherId() {
        return userTeacherId;
    }

    public boolean isClassTeacher() {
        return isClassTeacher;
    }

    public boolean isActive() {
        return isActive;
    }



    /** The lesson's start ("hh:mm a", the time slot's first part), or null without a slot. */
    public String getStartTime() {
        // Example: "09:30 AM - 10:15 AM" splits on "-" into "09:30 AM " and " 10:15 AM", and
        // element 0 trimmed gives "09:30 AM". A slot with no hyphen returns null rather than the
        // whole text.
        return timeSlot == null || !timeSlot.contains("-") ? null : timeSlot.split("-")[0].trim();
    }

    /** The start as "HH:mm", so that lessons sort by time. */
    public String getSortKey() {
        // When start comes back null the key is the empty string, which sorts ahead of any HH:mm
        // key. Example: "01:15 PM" becomes "13:15" and so sorts after "09:30", whereas the 12-hour
        // text "01:15 PM" would sort first.
        java.util.Date start = com.pelnolia.utils.DateUtils.parseDate("hh:mm a", getStartTime());
        return start == null ? "" : com.pelnolia.utils.DateUtils.formatDate("HH:mm", start.getTime());
    }
}
