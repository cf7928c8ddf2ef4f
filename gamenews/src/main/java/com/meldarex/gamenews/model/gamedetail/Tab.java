package com.meldarex.gamenews.model.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One tab of a game detail: title, the relation id matched against the requested sub id, and the
 * list it shows (jt must be numeric, ji is its id).
 */
public class Tab implements Parcelable {

    @SerializedName("relationid")
    private String mRelationId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("jt")
    private String mJt;

    @SerializedName("ji")
    private String mJi;

    public Tab() {
    }

    public String getRelationId() {
        return mRelationId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getJt() {
        return mJt;
    }

    public String getJi() {
        return mJi;
    }

    public Tab(Parcel in) {
        mRelationId = in.readString();
        mTitle = in.readString();
        mJt = in.readString();
        mJi = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRelationId);
        dest.writeString(mTitle);
        dest.writeString(mJt);
        dest.writeString(mJi);
    }

    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel source) {
            return new Tab(source);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };
}
