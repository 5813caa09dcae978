/*
 * Carries a performance criterion, read by Gson from Id and Name, that can be put into a Parcel to
 * pass between screens in an Intent or Bundle; writeToParcel writes id then name, and the Parcel
 * constructor reached through CREATOR reads them back in that same order.
 */
package com.pelnolia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of performance a student's record is filed under (as the server lists them).
 */
public class PerformanceCriteria implements Parcelable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;

    /**
     * Reads must follow the write order in writeToParcel, the int first and then the string;
     * swapping either side corrupts the restored object.
     */
    protected PerformanceCriteria(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PerformanceCriteria> CREATOR = new Creator<PerformanceCriteria>() {
        @Override
        public PerformanceCriteria createFromParcel(Parcel in) {
            return new PerformanceCriteria(in);
        }

        @Override
        public PerformanceCriteria[] newArray(int size) {
            return new PerformanceCriteria[size];
        }
    };
}
