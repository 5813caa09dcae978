/*
 * Keeps a shorter student record than Student, with id, name, class name and admission number,
 * parsed by Gson and sent between screens as a Parcelable. writeToParcel puts the four fields in
 * the order id, name, className, admissionNo, and the constructor behind CREATOR reads them back
 * in that order.
 */
package com.pelnolia.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * A student as the student lists hand it on: id, name, class and admission number.
 */
public class StudentInfo implements Parcelable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("AdmissionNo")
    private String admissionNo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    /**
     * Reading out of order would put className into name and so on with no error, since the three
     * strings share one type; keep this matched to writeToParcel.
     */
    protected StudentInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        className = in.readString();
        admissionNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(className);
        dest.writeString(admissionNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StudentInfo> CREATOR = new Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel in) {
            return new StudentInfo(in);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };


}
