/*
 * Gson-mapped banner fields that can also be passed in a Parcel. The JSON keys come from
 * SerializedName. The Parcel constructor and CREATOR rebuild what writeToParcel stored.
 */
package com.meldarex.wanba.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Banner of a tiptop tag page; a tap jumps by jt/ji (see Navigator.navigatorTo).
 */
public class BannerBean implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("picurl")
    private String picurl;
    /**
     * Kept as an int here, while the advertising row stores its jt as a string.
     */
    @SerializedName("jt")
    private int jt;
    @SerializedName("ji")
    private String ji;

    public String getName() {
        return name;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getJt() {
        return jt;
    }

    public String getJi() {
        return ji;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order name, picurl, jt, ji; the Parcel constructor reads the same order,
        // so a field added to one side must be added to the other at the same place.
        dest.writeString(this.name);
        dest.writeString(this.picurl);
        dest.writeInt(this.jt);
        dest.writeString(this.ji);
    }

    /**
     * The no-arg constructor leaves every field null or 0 until Gson or a Parcel fills it.
     */
    public BannerBean() {
    }

    protected BannerBean(Parcel in) {
        this.name = in.readString();
        this.picurl = in.readString();
        this.jt = in.readInt();
        this.ji = in.readString();
    }

    public static final Parcelable.Creator<BannerBean> CREATOR = new Parcelable.Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel source) {
            return new BannerBean(source);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };
}
