/*
 * Parses the latest-version data from the versioninfo reply with Gson and passes it between
 * components as a Parcelable. The fields are written and read as string, int, string, string, in
 * one fixed order.
 */
package com.meldarex.gamenews.model.updateinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Latest app version of the versioninfo reply (its "rows" object): version name, version code,
 * release notes and apk download url.
 */
public class Row implements Parcelable {

    @SerializedName("version")
    private String mVersion;

    /**
     * This integer code is separate from the dotted version name, and it stays 0 when the key is
     * missing.
     */
    @SerializedName("versioncode")
    private int mVersionCode;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("url")
    private String mUrl;

    public Row() {
    }

    public String getVersion() {
        return mVersion;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getUrl() {
        return mUrl;
    }

    public Row(Parcel in) {
        mVersion = in.readString();
        // Must stay readInt to match writeInt in writeToParcel. Reading any other type here would
        // misread the two strings that follow.
        mVersionCode = in.readInt();
        mDescription = in.readString();
        mUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mVersion);
        dest.writeInt(mVersionCode);
        dest.writeString(mDescription);
        dest.writeString(mUrl);
    }

    public static final Parcelable.Creator<Row> CREATOR = new Parcelable.Creator<Row>() {
        public Row createFromParcel(Parcel in) {
            return new Row(in);
        }

        public Row[] newArray(int size) {
            return new Row[size];
        }
    };
}
