/*
 * Carries one book-issue record as Gson fills it from JSON, each field under the key annotated
 * above it. Only getters read the values, and the dates stay the server's text.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One issue of a book: who had it (a student, or a teacher when teacherId is not -1) and when.
 */
public class BookHistory {

    @SerializedName("IssueId")
    private int issueId;
    @SerializedName("BookId")
    private int bookId;
    @SerializedName("AccessionNo")
    private String accessionNo;
    @SerializedName("BookName")
    private String bookName;
    @SerializedName("BookCode")
    private String bookCode;
    /**
     * Kept unparsed as the server sent it, so a caller needing a real date must parse it. A
     * missing key leaves it null.
     */
    @SerializedName("IssueDate")
    private String issueDate;
    @SerializedName("ReturnDate")
    private String returnDate;
    @SerializedName("StudentId")
    private int studentId;
    /**
     * An int, so when the JSON has no TeacherId key Gson leaves it at 0, the primitive default,
     * not -1.
     */
    @SerializedName("TeacherId")
    private int teacherId;
    @SerializedName("StudentName")
    private String studentName;
    /**
     * Sent beside StudentName. The class holds both and does not choose between them; teacherId
     * decides which applies.
     */
    @SerializedName("TeacherName")
    private String teacherName;

    public int getIssueId() {
        return issueId;
    }

    public int getBookId() {
        return bookId;
    }

    public String getAccessionNo() {
        return accessionNo;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
