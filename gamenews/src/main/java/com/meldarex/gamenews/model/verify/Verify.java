/*
 * Carries a verification response made of a message under "msg", a code under "rs" kept as a
 * String, and a list of strings under "result", filled by Gson and passed between components as a
 * Parcelable. writeToParcel writes the message, then the code, then the list, and the Parcel
 * constructor reads the three back in the same order.
 */
package com.meldarex.gamenews.model.verify;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Verify implements Parcelable {

    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RS = "rs";
    private static final String FIELD_RESULT = "result";

    @SerializedName(FIELD_MSG)
    private String mMsg;
    /**
     * Unlike the user-info entity, the "rs" code is a String here, so compare it as text.
     */
    @SerializedName(FIELD_RS)
    private String mR;
    @SerializedName(FIELD_RESULT)
    private List<String> mResults;

    public Verify() {
        super();
    }

    public void setMsg(String msg)
    {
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

    public void setResults(List<String> results)
    {
        mResults = results;
    }

    public List<String> getResults() {
        return mResults;
    }

    public Verify(Parcel in) {
        mMsg = in.readString();
        mR = in.readString();
        // readArrayList rebuilds as an ArrayList the list written by writeList, and a null list
        // written by writeList reads back as null.
        mResults = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<Verify> CREATOR = new Creator<Verify>() {
        @Override public Verify createFromParcel(Parcel in) {
            return new Verify(in);
        }

        @Override public Verify[] newArray(int size) {
            return new Verify[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMsg);
        dest.writeString(mR);
        dest.writeList(mResults);
    }

    @Override public String toString() {
        return "msg = " + mMsg
                + ", R = " + mR
                + ", results = " + mResults;
    }

}
