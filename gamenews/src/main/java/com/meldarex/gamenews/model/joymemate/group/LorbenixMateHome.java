/*
 * Wraps the group home reply: a message, an int code under "rs" and a LorbenixMateHomeResult under
 * "result", all filled by Gson. The fields cross component boundaries as a Parcelable. The nested
 * result is written and read as its own Parcelable.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LorbenixMateHome implements Parcelable {

    @SerializedName(FIELD_MSG)
    private String mMsg;
    @SerializedName(FIELD_RS)
    private int mR;
    @SerializedName(FIELD_RESULT)
    private LorbenixMateHomeResult mLorbenixMateHomeResult;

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

    public void setResult(LorbenixMateHomeResult result) {
        mLorbenixMateHomeResult = result;
    }

    public LorbenixMateHomeResult getResult() {
        return mLorbenixMateHomeResult;
    }

    /**
     * Reads message, then code, then result, matching writeToParcel. Reordering either side shifts
     * every later value.
     */
    public LorbenixMateHome(Parcel in) {
        mMsg = in.readString();
        mR = in.readInt();
        // Reading with LorbenixMateHomeResult's loader resolves its CREATOR. A result written as null
        // comes back null.
        mLorbenixMateHomeResult = in.readParcelable(LorbenixMateHomeResult.class.getClassLoader());
    }

    public LorbenixMateHome() {
    }

    public static final Creator<LorbenixMateHome> CREATOR = new Creator<LorbenixMateHome>() {
        @Override
        public LorbenixMateHome createFromParcel(Parcel in) {
            return new LorbenixMateHome(in);
        }

        @Override
        public LorbenixMateHome[] newArray(int size) {
            return new LorbenixMateHome[size];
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
        // Passes flags through so the nested result is written under the same conditions as this
        // object.
        dest.writeParcelable(mLorbenixMateHomeResult, flags);
    }

    @Override
    public String toString() {
        // Labels message and result with their JSON keys, but labels the code as R.
        return FIELD_MSG  + " = " + mMsg + ", R = " + mR + ", " + FIELD_RESULT + " = " + mLorbenixMateHomeResult;
    }

    /**
     * These are the key constants. FIELD_RS is "rs" even though the field and its accessors are
     * named R.
     */
    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RS = "rs";
    private static final String FIELD_RESULT = "result";
}
