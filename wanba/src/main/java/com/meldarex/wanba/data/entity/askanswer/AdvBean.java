/*
 * Gson-mapped advertising row with name, desc, picture url and a jump type and id. It is parcelled
 * as five strings. jt stays a string here and is turned into a number only where the jump is made.
 */
package com.meldarex.wanba.data.entity.askanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Advertising row of a tiptop page; jt is a decimal integer string (see Navigator.navigatorTo).
 */
public class AdvBean implements Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("desc")
    private String desc;
    @SerializedName("picurl")
    private String picurl;
    /**
     * A string unlike the banner's int jt; a value such as "12" parses to 12, while an empty or
     * non-numeric value cannot be parsed as a decimal integer.
     */
    @SerializedName("jt")
    private String jt;
    @SerializedName("ji")
    private String ji;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getJt() {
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
        // Five strings in the order name, desc, picurl, jt, ji; the Parcel constructor reads them
        // in the same order.
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.picurl);
        dest.writeString(this.jt);
        dest.writeString(this.ji);
    }

    public AdvBean() {
    }

    protected AdvBean(Parcel in) {
        this.name = in.readString();
        this.desc = in.readString();
        this.picurl = in.readString();
        this.jt = in.readString();
        this.ji = in.readString();
    }

    /**
     * Android rebuilds the row from a Parcel through this CREATOR.
     */
    public static final Parcelable.Creator<AdvBean> CREATOR = new Parcelable.Creator<AdvBean>() {
        @Override
        public AdvBean createFromParcel(Parcel source) {
            return new AdvBean(source);
        }

        @Override
        public AdvBean[] newArray(int size) {
            return new AdvBean[size];
        }
    };
}
