package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A book a student or a teacher borrowed, with the dates it went out and came back (as the server sends them).
 */
public class LibraryBook {

    @SerializedName("BookName")
    private String bookName;
    @SerializedName("BookCode")
    private String bookCode;
    @SerializedName("DateOfIssue")
    private String dateOfIssue;
    @SerializedName("DateOfReturn")
    private String dateOfReturn;

    public String getBookName() {
        return bookName;
    }

    public String getBookCode() {
        return bookCode;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getDateOfReturn() {
        return dateOfReturn;
    }
}
