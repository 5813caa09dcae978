package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A book of the library's catalogue, and to whom it is issued when it is (as the server sends it),
 * or the book of an issue that is being returned.
 */
public class BookItem {

    /** The book's id, which the issue and return calls send as BookMasterId. */
    @SerializedName("Id")
    private int id;
    @SerializedName("BookName")
    private String bookName;
    @SerializedName("BookCode")
    private String bookCode;
    @SerializedName("IsIssued")
    private boolean issued;
    /** "Teacher" or "Student": who has the book. */
    @SerializedName("UserType")
    private String userType;
    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("TeacherName")
    private String teacherName;
    @SerializedName("StudentId")
    private int studentId;
    @SerializedName("IssueId")
    private int issueId;
    private transient int position;

    public int getId() {
        return id;
    }

    public int getBookMasterId() {
        return id;
    }

    public void setBookId(int bookId) {
        this.id = bookId;
    }

    /** The book's code, as the issue screen is handed it. */
    public String getSubId() {
        return bookCode;
    }

    public String getName() {
        return bookName;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookCode() {
        return bookCode;
    }

    public boolean isIssued() {
        return issued;
    }

    public String getUserType() {
        return userType;
    }

    public String getIssuedStudentName() {
        return studentName;
    }

    public String getIssuedTeacherName() {
        return teacherName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /** The book's accession number is its code. */
    public void setAccessionNo(String accessionNo) {
        this.bookCode = accessionNo;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
