/*
 * Holds a server reply with a message string and an rs string, bound to Gson by the SerializedName
 * keys msg and rs. The same two fields also pass through Android Parcels: writeToParcel writes
 * message then rs, and the Parcel constructor, reached via CREATOR, reads them back in that order.
 */
package com.meldarex.gamenews.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RsResult implements Parcelable {
    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RS = "rs";

    @SerializedName(FIELD_MSG)
    private String mMsg;
    /**
     * Filled from the JSON key rs; getR and setR are the only accessors for it.
     */
    @SerializedName(FIELD_RS)
    private String mR;

    public RsResult() {
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setR(String r) {
        mR = r;
    }

    public String getR() {
        return mR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The message goes first and rs second, matching the reads in the Parcel constructor;
        // swapping only one side would swap the two values.
        parcel.writeString(mMsg);
        parcel.writeString(mR);
    }

    public RsResult(Parcel parcel) {
        mMsg = parcel.readString();
        mR = parcel.readString();
    }

    public static final Creator<RsResult> CREATOR = new Creator<RsResult>() {
        @Override
        public RsResult createFromParcel(Parcel in) {
            return new RsResult(in);
        }

        @Override
        public RsResult[] newArray(int size) {
            return new RsResult[size];
        }
    };

    @Override
    public String toString() {
        return "msg = " + mMsg + ", R = " + mR;
    }

}
