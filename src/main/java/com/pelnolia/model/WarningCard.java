/*
 * Represents a warning or appreciation card parsed by Gson and passed between screens as a
 * Parcelable. Gson maps eight JSON keys to the fields. writeToParcel writes the int id first and
 * then seven strings, and the protected constructor reached through CREATOR reads them in that
 * exact order.
 */
package com.pelnolia.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * A warning (W) or appreciation (A) card given to a student.
 */
public class WarningCard implements Parcelable {

    @SerializedName("Id")
    private int id;
    /**
     * The card's kind as text; the class describes W and A, but nothing here checks the value, so
     * any string the server sends is kept.
     */
    @SerializedName("CardType")
    private String cardType;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("Date")
    private String date;
    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("TeacherName")
    private String teacherName;

    public int getId() {
        return id;
    }

    public String getCardType() {
        return cardType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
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

    /**
     * Seven strings in a row: a change of order on either side would silently swap values such as
     * title and description, since a Parcel carries no field names.
     */
    protected WarningCard(Parcel in) {
        id = in.readInt();
        cardType = in.readString();
        title = in.readString();
        description = in.readString();
        date = in.readString();
        studentName = in.readString();
        className = in.readString();
        teacherName = in.readString();
    }

    /**
     * flags is not used; the output holds only an int and strings, which matches describeContents
     * returning 0, meaning no file descriptors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(cardType);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(date);
        dest.writeString(studentName);
        dest.writeString(className);
        dest.writeString(teacherName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WarningCard> CREATOR = new Creator<WarningCard>() {
        @Override
        public WarningCard createFromParcel(Parcel in) {
            return new WarningCard(in);
        }

        @Override
        public WarningCard[] newArray(int size) {
            return new WarningCard[size];
        }
    };


}
