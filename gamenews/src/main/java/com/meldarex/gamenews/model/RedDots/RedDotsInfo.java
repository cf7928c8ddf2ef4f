/*
 * Wraps a response made of a message string, an int status from the JSON key rs, and a nested
 * Result, filled by Gson and passed between components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the three fields in the same order: the string, then the int, then the
 * nested parcelable.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RedDotsInfo implements Parcelable{

    @SerializedName("msg")
    private String mMsg;

    @SerializedName("rs")
    private int mR;

    @SerializedName("result")
    private Result mResult;

    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RS = "rs";
    private static final String FIELD_RESULT = "result";

    public RedDotsInfo(){}

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setR(int r) {
        this.mR = r;
    }

    public int getR() {
        return mR;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    public Result getResult() {
        return mResult;
    }

    public static final Creator<RedDotsInfo> CREATOR = new RedDotsInfoCreator();

    public RedDotsInfo(Parcel in) {
        mMsg = in.readString();
        mR = in.readInt();
        // Passes the class loader of Result so the nested object's class can be found. A null
        // result written by writeParcelable reads back as null.
        mResult = in.readParcelable(Result.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mMsg);
        out.writeInt(mR);
        out.writeParcelable(mResult,flags);
    }

    @Override
    public String toString() {
        return FIELD_MSG + " = " + mMsg + ", R = " + mR + ", " + FIELD_RESULT + " = " + mResult;
    }
}
