/*
 * Holds one image entry as read from JSON by Gson. Its nine string fields are bound through
 * @SerializedName to the keys in the FIELD_ constants, among them picurl, title, num, color,
 * numcolor, iconurl and desc. PopularHeadInfo keeps a list of these entries and rebuilds it
 * through CREATOR. As a Parcelable, every field is written and read as a string in declaration
 * order: jt, picurl, title, num, color, numcolor, iconurl, desc, ji.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PopularImage implements Parcelable {

    private static final String FIELD_JT       = "jt";
    private static final String FIELD_PICURL   = "picurl";
    private static final String FIELD_TITLE    = "title";
    private static final String FIELD_NUM      = "num";
    private static final String FIELD_COLOR    = "color";
    private static final String FIELD_NUMCOLOR = "numcolor";
    private static final String FIELD_ICONURL  = "iconurl";
    private static final String FIELD_DESC     = "desc";
    private static final String FIELD_JI       = "ji";

    @SerializedName(FIELD_JT)
    private String mJt;
    @SerializedName(FIELD_PICURL)
    private String mPicurl;
    @SerializedName(FIELD_TITLE)
    private String mTitle;
    /**
     * num is held as a string, so Gson stores a JSON number or string under num as text, and it is
     * parceled unchanged.
     */
    @SerializedName(FIELD_NUM)
    private String mNum;
    /**
     * color and numcolor are also plain strings; nothing in this class parses or checks them.
     */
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

    public PopularImage() {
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

    // For Parcelable Creator.
    public PopularImage(Parcel in) {
        // Reads in the same order writeToParcel writes. Since all nine values are strings, a
        // mismatch would not throw; it would put each later value in the wrong field.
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Any change to this sequence must be mirrored in the Parcel constructor.
        out.writeString(mJt);
        out.writeString(mPicurl);
        out.writeString(mTitle);
        out.writeString(mNum);
        out.writeString(mColor);
        out.writeString(mNumcolor);
        out.writeString(mIconurl);
        out.writeString(mDesc);
        out.writeString(mJi);
    }

    /**
     * Android's unparceling and PopularHeadInfo's readTypedList call both use this, and it hands
     * each parcel to the Parcel constructor through PopularImageCreator.
     */
    public static final Parcelable.Creator<PopularImage> CREATOR = new PopularImageCreator();

    @Override
    public String toString() {
        return "jt = " + mJt + ", picurl = " + mPicurl + ", title = " + mTitle + ", num = " + mNum
            + ", color = " + mColor + ", numcolor = " + mNumcolor + ", iconurl = " + mIconurl 
            + ", desc = " + mDesc + ", ji = " + mJi;
    }

}
