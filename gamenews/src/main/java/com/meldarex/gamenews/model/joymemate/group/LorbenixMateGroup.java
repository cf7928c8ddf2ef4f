/*
 * Wraps a group-page reply: a message, an int code under "rs" and a nested LorbenixMateGroupResult
 * under "result", all mapped by Gson. The same three fields round-trip through a Parcel. The
 * nested result is written as its own Parcelable, so the whole tree travels together.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LorbenixMateGroup implements Parcelable {

    @SerializedName(FIELD_MSG)
    private String mMsg;
    @SerializedName(FIELD_RS)
    private int mR;
    @SerializedName(FIELD_RESULT)
    private LorbenixMateGroupResult mResult;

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

    public void setResult(LorbenixMateGroupResult result) {
        mResult = result;
    }

    public LorbenixMateGroupResult getResult() {
        return mResult;
    }

    /**
     * The order here must match writeToParcel: message, code, then result. A result written as
     * null reads back as null.
     */
    public LorbenixMateGroup(Parcel in) {
        mMsg = in.readString();
        mR = in.readInt();
        mResult = in.readParcelable(LorbenixMateGroupResult.class.getClassLoader());
    }

    public LorbenixMateGroup() {
    }

    public static final Creator<LorbenixMateGroup> CREATOR = new Creator<LorbenixMateGroup>() {
        @Override
        public LorbenixMateGroup createFromParcel(Parcel in) {
            return new LorbenixMateGroup(in);
        }

        @Override
        public LorbenixMateGroup[] newArray(int size) {
            return new LorbenixMateGroup[size];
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
        dest.writeParcelable(mResult, flags);
    }

    @Override
    public String toString() {
        // Labels msg and result with their JSON key names, while the code is labelled R rather
        // than by its key.
        return FIELD_MSG  + " = " + mMsg + ", R = " + mR + ", " + FIELD_RESULT + " = " + mResult;
    }

    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RS = "rs";
    private static final String FIELD_RESULT = "result";
}
