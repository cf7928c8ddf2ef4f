/*
 * Top-level focus response: a message string, an int status from the JSON key rs, and a
 * FocusResult holding the rows, filled by Gson and passed as a Parcelable. Writing and reading go
 * string, int, then the nested FocusResult, which in turn parcels its FocusEntity list.
 */
package com.meldarex.gamenews.model.focus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FocusData implements Parcelable {

    @SerializedName("msg")
    private String mMsg;

    @SerializedName("rs")
    private int mR;

    @SerializedName("result")
    private FocusResult mFocusResult;

    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RS = "rs";
    private static final String FIELD_RESULT = "result";

    public FocusData() {

    }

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

    public void setResult(FocusResult result) {
        this.mFocusResult = result;
    }

    public FocusResult getResult() {
        return mFocusResult;
    }

    public static final Creator<FocusData> CREATOR = new FocusDataCreator();

    public FocusData(Parcel in) {
        mMsg = in.readString();
        mR = in.readInt();
        // The class loader of FocusResult lets the nested object's class be found. A null result
        // is written as null and reads back as null.
        mFocusResult = in.readParcelable(FocusResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mMsg);
        out.writeInt(mR);
        out.writeParcelable(mFocusResult, flags);
    }

    @Override
    public String toString() {
        // The nested result prints through FocusResult.toString, e.g. msg = ok, R = 0, result =
        // rows = [...].
        return FIELD_MSG + " = " + mMsg + ", R = " + mR + ", " + FIELD_RESULT + " = " + mFocusResult;
    }
}
