/*
 * Top-level result of an update query, bundling an Appinfo, a Freshguide and a Row read from the
 * JSON keys "appinfo", "freshguide" and "rows". It extends UpdateInfoResult and returns itself
 * through getResult. Its three nested objects are parceled one after another, each through its own
 * Parcelable code.
 */
package com.meldarex.gamenews.model.updateinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo extends UpdateInfoResult implements Parcelable {

    private static final String FIELD_APPINFO = "appinfo";
    private static final String FIELD_FRESHGUIDE = "freshguide";
    private static final String FIELD_ROWS = "rows";

    @SerializedName(FIELD_APPINFO)
    private Appinfo mAppinfo;

    @SerializedName(FIELD_FRESHGUIDE)
    private Freshguide mFreshguide;

    /**
     * The key name is plural but maps to a single Row object, so Gson can fill this field only
     * when the JSON value under "rows" is an object shaped like Row.
     */
    @SerializedName(FIELD_ROWS)
    private Row mRow;


    public UpdateInfo() {

    }

    public void setAppinfo(Appinfo mAppinfo) {
        this.mAppinfo = mAppinfo;
    }

    public Appinfo getAppinfo() {
        return mAppinfo;
    }

    public void setFreshguide(Freshguide mFreshguide) {
        this.mFreshguide = mFreshguide;
    }

    public Freshguide getFreshguide() {
        return mFreshguide;
    }

    public void setRow(Row mRow) {
        this.mRow = mRow;
    }


    public Row getRow() {
        return mRow;
    }

    /**
     * Returns this same instance typed as the parent class, not a copy, so changes made through
     * the result show up here.
     */
    public UpdateInfoResult getResult() {
        return this;
    }


    public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    /**
     * Reads the nested objects in the order writeToParcel wrote them, each with its own class's
     * loader. A null nested object round-trips as null.
     */
    public UpdateInfo(Parcel in) {
        this.mAppinfo = in.readParcelable(Appinfo.class.getClassLoader());
        this.mFreshguide = in.readParcelable(Freshguide.class.getClassLoader());
        this.mRow = in.readParcelable(Row.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAppinfo, flags);
        dest.writeParcelable(mFreshguide , flags);
        dest.writeParcelable(mRow, flags);

    }

    @Override
    public String toString() {
        return  FIELD_APPINFO + " = " + mAppinfo + ", " +
                FIELD_FRESHGUIDE + " = " + mFreshguide + ", " +
                "row = " + mRow;

    }

}
