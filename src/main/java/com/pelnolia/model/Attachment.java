/*
 * Holds a pair of strings that Gson fills and that can be passed between screens in a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order, path then type.
 */
package com.pelnolia.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a notice or a work: its path on the server and its type (jpg, png, pdf, m4a...).
 */
public class Attachment implements Parcelable {

    @SerializedName("Path")
    private String path;
    @SerializedName("Type")
    private String type;

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads in the order writeToParcel writes; swapping either side would swap path and type.
     */
    protected Attachment(Parcel in) {
        path = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild an Attachment, or an array of them,
     * from a Parcel.
     */
    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };


}
