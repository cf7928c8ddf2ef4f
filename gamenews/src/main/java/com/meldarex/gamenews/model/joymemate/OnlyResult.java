/*
 * Holds a bare server reply made of a message string and an int code. Gson fills them from the
 * "msg" and "rs" keys, and the object is passed between Android components as a Parcelable.
 */
package com.meldarex.gamenews.model.joymemate;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnlyResult implements Parcelable{
    @SerializedName(FIELD_MSG)
    private String mMsg;
    @SerializedName(FIELD_RS)
    private int mR;

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setR(int r) {
        mR = r;
    }

    public int getR() {
        return mR;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Changing one order without the
     * other gives each field the other's bytes.
     */
    public OnlyResult(Parcel in) {
        mMsg = in.readString();
        mR = in.readInt();
    }

    public OnlyResult() {
    }

    public static final Creator<OnlyResult> CREATOR = new Creator<OnlyResult>() {
        @Override
        public OnlyResult createFromParcel(Parcel in) {
            return new OnlyResult(in);
        }

        @Override
        public OnlyResult[] newArray(int size) {
            return new OnlyResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMsg);
        dest.writeInt(mR);
    }

    /**
     * These are compile-time constants, so the annotations above can refer to them even though
     * they are declared further down.
     */
    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RS = "rs";
}
