/*
 * Wraps one response as read from JSON by Gson: a message string, an int under the key rs, and a
 * nested PopularResult. It also carries a time value that has no JSON key annotation. As a
 * Parcelable it can pass between Android components, and writeToParcel and the Parcel constructor
 * share one field order.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.gamenews.model.focus.FocusResult;
import com.google.gson.annotations.SerializedName;

public class Popular implements Parcelable {

    private static final String FIELD_MSG    = "msg";
    private static final String FIELD_RS     = "rs";
    private static final String FIELD_RESULT = "result";

    @SerializedName(FIELD_MSG)
    private String            mMsg;
    @SerializedName(FIELD_RS)
    private int               mR;
    @SerializedName(FIELD_RESULT)
    private PopularResult mPopularResult;

    /**
     * Not bound to any FIELD_ key; it is set through setTime and survives parceling as the last
     * value written.
     */
    private long mTime;
    
    public Popular() {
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

    public void setResult(PopularResult result) {
        mPopularResult = result;
    }

    public PopularResult getResult() {
        return mPopularResult;
    }
    
    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    // For Parcelable Creator.
    public Popular(Parcel in) {
        mMsg = in.readString();
        mR = in.readInt();
        mPopularResult = in.readParcelable(FocusResult.class.getClassLoader());
        mTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order is msg, rs value, result, time, and the Parcel constructor reads in the same
        // order, so both must change together.
        out.writeString(mMsg);
        out.writeInt(mR);
        out.writeParcelable(mPopularResult, flags);
        out.writeLong(mTime);
    }

    public static final Parcelable.Creator<Popular> CREATOR = new PopularCreator();

    @Override
    public String toString() {
        return "msg = " + mMsg + ", R = " + mR + ", result = " + mPopularResult + ", mTime = " + mTime;
    }

}
