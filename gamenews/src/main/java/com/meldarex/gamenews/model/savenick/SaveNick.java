/*
 * Holds the reply to a save-nick request. Gson fills the three fields from the JSON keys msg, rs
 * and result, and the object can then be passed between Android components as a Parcelable. The
 * nested SaveNickResult is written and read as its own Parcelable, so each class must keep its own
 * write and read order in step.
 */
package com.meldarex.gamenews.model.savenick;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SaveNick implements Parcelable{

    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RS = "rs";
    private static final String FIELD_RESULT = "result";

    @SerializedName(FIELD_MSG)
    private String mMsg;

    /**
     * Gson leaves this at 0 when the rs key is absent from the JSON.
     */
    @SerializedName(FIELD_RS)
    private int mR;

    @SerializedName(FIELD_RESULT)
    private SaveNickResult mSaveNickResult;

    public SaveNick() {

    }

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

    public void setResult(SaveNickResult result) {
        mSaveNickResult = result;
    }

    public SaveNickResult getResult() {
        return mSaveNickResult;
    }

    /**
     * Reads in the same order writeToParcel writes: msg, rs, then the nested result. A result that
     * was null when written comes back as null.
     */
    public SaveNick(Parcel in) {
        mMsg = in.readString();
        mR = in.readInt();
        mSaveNickResult = in.readParcelable(SaveNickResult.class.getClassLoader());
    }

    public static final Creator<SaveNick> CREATOR = new Creator<SaveNick>() {
        @Override
        public SaveNick createFromParcel(Parcel in) {
            return new SaveNick(in);
        }

        @Override
        public SaveNick[] newArray(int size) {
            return new SaveNick[size];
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
        dest.writeParcelable(mSaveNickResult, flags);
    }

    @Override
    public String toString() {
        return "msg = " + mMsg + ", R = " + mR + ", result = " + mSaveNickResult;
    }
}
