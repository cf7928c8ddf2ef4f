/*
 * Parses one group from JSON with Gson and passes it between Android components as a Parcelable.
 * The Parcel constructor reads the six strings in the same order that writeToParcel writes them,
 * so a field added to one of the two methods must go in the same position in the other. Otherwise
 * every later value shifts.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One circle group of the circle home: name, description, picture, member count and the jump
 * target of the group page (jt must be numeric, ji is the group id).
 */
public class Group implements Parcelable {

    @SerializedName("name")
    private String mName;
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("picurl")
    private String mPicurl;
    /**
     * The member count arrives as a string. It must be parsed before any arithmetic, and Gson
     * leaves it null when the key is absent.
     */
    @SerializedName("pepolenum")
    private String mPepolenum;
    @SerializedName("jt")
    private String mJt;
    @SerializedName("ji")
    private String mJi;

    /**
     * Gson uses this no-argument constructor when it builds a group from JSON. It is declared
     * explicitly because the Parcel constructor would otherwise hide the default one.
     */
    public Group() {
    }

    public String getName() {
        return mName;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getPicurl() {
        return mPicurl;
    }

    public String getPepolenum() {
        return mPepolenum;
    }

    public String getJt() {
        return mJt;
    }

    public String getJi() {
        return mJi;
    }

    public Group(Parcel in) {
        mName = in.readString();
        mDesc = in.readString();
        mPicurl = in.readString();
        mPepolenum = in.readString();
        mJt = in.readString();
        mJi = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mDesc);
        dest.writeString(mPicurl);
        dest.writeString(mPepolenum);
        dest.writeString(mJt);
        dest.writeString(mJi);
    }

    /**
     * Android finds this public static final field by its name, CREATOR, when it rebuilds a group
     * from a Parcel.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
