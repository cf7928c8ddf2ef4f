/*
 * Pairs an int read from the JSON key "rs" with a nested SideMenuItemResult read from "result",
 * and Gson binds both through SerializedName. When parceled, the int goes first and the nested
 * result second, and the Parcel constructor must read them back in that same order.
 */
package com.meldarex.gamenews.model.sidemenu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SideMenuItem implements Parcelable {

    private static final String FIELD_R = "rs";
    private static final String FIELD_RESULT = "result";

    @SerializedName(FIELD_R)
    private int mR;

    @SerializedName(FIELD_RESULT)
    private SideMenuItemResult mSideMenuItemResult;

    public SideMenuItem() {
    }

    public void setR(int R) {
        this.mR = R;
    }

    public int getR() {
        return mR;
    }

    public void setResult(SideMenuItemResult result) {
        this.mSideMenuItemResult = result;
    }

    public SideMenuItemResult getResult() {
        return mSideMenuItemResult;
    }

    /**
     * readParcelable reads the class name that writeParcelable stored and uses
     * SideMenuItemResult's class loader to find its CREATOR. A null result is written as null and
     * reads back as null.
     */
    public SideMenuItem(Parcel in) {
        mR = in.readInt();
        mSideMenuItemResult = in.readParcelable(SideMenuItemResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mR);
        // The flags are passed through so that the nested object is written with the same options
        // as this one.
        dest.writeParcelable(mSideMenuItemResult, flags);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SideMenuItem> CREATOR = new Parcelable.Creator<SideMenuItem>() {
        @Override
        public SideMenuItem createFromParcel(Parcel in) {
            return new SideMenuItem(in);
        }

        @Override
        public SideMenuItem[] newArray(int size) {
            return new SideMenuItem[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("R = ").append(mR);
        sb.append(", result = ").append(mSideMenuItemResult);
        return sb.toString();
    }
}
