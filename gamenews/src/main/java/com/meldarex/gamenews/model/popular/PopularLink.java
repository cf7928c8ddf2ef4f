/*
 * Holds one link entry that Gson parses from JSON and that Android components pass to each other
 * as a Parcelable. Gson builds it with the public no-argument constructor and fills the nine
 * string fields from the keys named in @SerializedName. The Parcel constructor and writeToParcel
 * copy the same nine fields in one fixed order. Any field may be null, because Gson leaves absent
 * keys unset and Parcel strings carry null through.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PopularLink implements Parcelable {
    private static final String FIELD_JT = "jt";
    private static final String FIELD_PICURL = "picurl";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_NUM = "num";
    private static final String FIELD_COLOR = "color";
    private static final String FIELD_NUMCOLOR = "numcolor";
    private static final String FIELD_ICONURL = "iconurl";
    private static final String FIELD_DESC = "desc";
    private static final String FIELD_JI = "ji";

    @SerializedName(FIELD_JT)
    private String mJt;
    @SerializedName(FIELD_PICURL)
    private String mPicurl;
    @SerializedName(FIELD_TITLE)
    private String mTitle;
    @SerializedName(FIELD_NUM)
    private String mNum;
    @SerializedName(FIELD_COLOR)
    private String mColor;
    @SerializedName(FIELD_NUMCOLOR)
    private String mNumcolor;
    @SerializedName(FIELD_ICONURL)
    private String mIconurl;
    @SerializedName(FIELD_DESC)
    private String mDesc;
    @SerializedName(FIELD_JI)
    private String mJi;

    /**
     * Used by Gson and by code that builds an entry by hand; every field starts as null.
     */
    public PopularLink() {
    }

    public void setJt(String jt) {
        mJt = jt;
    }

    public String getJt() {
        return mJt;
    }

    public void setPicurl(String picurl) {
        mPicurl = picurl;
    }

    public String getPicurl() {
        return mPicurl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setNum(String num) {
        mNum = num;
    }

    public String getNum() {
        return mNum;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public String getColor() {
        return mColor;
    }

    public void setNumcolor(String numcolor) {
        mNumcolor = numcolor;
    }

    public String getNumcolor() {
        return mNumcolor;
    }

    public void setIconurl(String iconurl) {
        mIconurl = iconurl;
    }

    public String getIconurl() {
        return mIconurl;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setJi(String ji) {
        mJi = ji;
    }

    public String getJi() {
        return mJi;
    }

    /**
     * Android finds this static field by name to rebuild instances. createFromParcel hands the
     * parcel to the Parcel constructor, and newArray returns an array of the requested size with
     * every slot null.
     */
    public static final Parcelable.Creator<PopularLink> CREATOR = new Parcelable.Creator<PopularLink>() {
        @Override
        public PopularLink createFromParcel(Parcel in) {
            return new PopularLink(in);
        }

        @Override
        public PopularLink[] newArray(int size) {
            return new PopularLink[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping or adding a field
     * on one side without the other shifts every later value into the wrong field.
     */
    public PopularLink(Parcel in) {
        mJt = in.readString();
        mPicurl = in.readString();
        mTitle = in.readString();
        mNum = in.readString();
        mColor = in.readString();
        mNumcolor = in.readString();
        mIconurl = in.readString();
        mDesc = in.readString();
        mJi = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which holds because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mJt);
        dest.writeString(mPicurl);
        dest.writeString(mTitle);
        dest.writeString(mNum);
        dest.writeString(mColor);
        dest.writeString(mNumcolor);
        dest.writeString(mIconurl);
        dest.writeString(mDesc);
        dest.writeString(mJi);
    }

    @Override
    public String toString() {
        // Labels come from the JSON key constants, so the output reads like "jt = x, picurl = y,
        // ..." and null fields print as "null".
        return FIELD_JT + " = " + mJt + ", " + FIELD_PICURL + " = " + mPicurl + ", " +
                FIELD_TITLE + " = " + mTitle + ", " + FIELD_NUM + " = " + mNum + ", " +
                FIELD_COLOR + " = " + mColor + ", " + FIELD_NUMCOLOR + " = " + mNumcolor
                + ", " + FIELD_ICONURL + " = " + mIconurl + ", " + FIELD_DESC + " = " + mDesc + ", "
                + FIELD_JI + " = " + mJi;

    }
}
