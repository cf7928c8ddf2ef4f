/*
 * Holds one item of a PopularHotFloor as three strings read from JSON under jt, pic and ji. As a
 * Parcelable it writes them in that order, and the Parcel constructor reads them back the same
 * way. PopularHotFloor uses its CREATOR to rebuild its item list.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PopularHotFloorBody implements Parcelable {

    private static final String FIELD_JT  = "jt";
    private static final String FIELD_PIC = "pic";
    private static final String FIELD_JI  = "ji";

    @SerializedName(FIELD_JT)
    private String mJt;
    @SerializedName(FIELD_PIC)
    private String mPic;
    @SerializedName(FIELD_JI)
    private String mJi;

    public PopularHotFloorBody() {
    }

    public void setJt(String jt) {
        mJt = jt;
    }

    public String getJt() {
        return mJt;
    }

    public void setPic(String pic) {
        mPic = pic;
    }

    public String getPic() {
        return mPic;
    }

    public void setJi(String ji) {
        mJi = ji;
    }

    public String getJi() {
        return mJi;
    }

    // For Parcelable Creator.
    public PopularHotFloorBody(Parcel in) {
        // All three fields are strings, so changing the order here without the same change in
        // writeToParcel would silently swap values rather than fail.
        mJt = in.readString();
        mPic = in.readString();
        mJi = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mJt);
        out.writeString(mPic);
        out.writeString(mJi);
    }

    public static final Parcelable.Creator<PopularHotFloorBody> CREATOR = new PopularHotFloorBodyCreator();

    @Override
    public String toString() {
        return "jt = " + mJt + ", pic = " + mPic + ", ji = " + mJi;
    }

}
