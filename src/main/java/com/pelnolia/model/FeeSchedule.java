/*
 * Holds a fee schedule's id and name, filled by Gson from JSON or set directly. It is also
 * Parcelable, so it can travel between Android components. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.pelnolia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A fee schedule of the school (a term's fees), as the server lists it.
 */
public class FeeSchedule implements Parcelable {

    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    public FeeSchedule() {
    }

    /**
     * Reads id then name, the order writeToParcel writes them. Swapping either side would swap the
     * two values.
     */
    protected FeeSchedule(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel. It must stay
     * public, static and named CREATOR.
     */
    public static final Creator<FeeSchedule> CREATOR = new Creator<FeeSchedule>() {
        @Override
        public FeeSchedule createFromParcel(Parcel in) {
            return new FeeSchedule(in);
        }

        @Override
        public FeeSchedule[] newArray(int size) {
            return new FeeSchedule[size];
        }
    };
}
