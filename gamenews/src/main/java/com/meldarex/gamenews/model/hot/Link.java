/*
 * Holds one link entry of eight string fields, mapped by Gson from the JSON keys named by the
 * FIELD_ constants, for example "picurl" to mPicurl, and passed between components as a
 * Parcelable. Every field stays a raw string, num and color included, and nothing here parses or
 * checks it. writeToParcel writes the eight strings in a fixed order and the Parcel constructor
 * reads them back in that same order. Parcel strings carry no names, so adding or moving a field
 * needs the same change on both sides.
 */
package com.meldarex.gamenews.model.hot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Link implements Parcelable {
    private static final String FIELD_JT = "jt";
    private static final String FIELD_PICURL = "picurl";
    private static final String FIELD_COLOR = "color";
    private static final String FIELD_NUM = "num";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_ICONURL = "iconurl";
    private static final String FIELD_DESC = "desc";
    private static final String FIELD_JI = "ji";
    /**
     * Each field is bound to its JSON key through the constant, so renaming a key only touches the
     * FIELD_ value. Gson leaves a field null when its key is absent.
     */
    @SerializedName(FIELD_JT)
    private String mJt;
    @SerializedName(FIELD_PICURL)
    private String mPicurl;
    @SerializedName(FIELD_COLOR)
    private String mColor;
    @SerializedName(FIELD_NUM)
    private String mNum;
    @SerializedName(FIELD_TITLE)
    private String mTitle;
    @SerializedName(FIELD_ICONURL)
    private String mIconurl;
    @SerializedName(FIELD_DESC)
    private String mDesc;
    @SerializedName(FIELD_JI)
    private String mJi;

    public Link() {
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

    public void setColor(String color) {
        mColor = color;
    }

    public String getColor() {
        return mColor;
    }

    public void setNum(String num) {
        mNum = num;
    }

    public String getNum() {
        return mNum;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed: writeString records them and readString returns null at the
        // same position.
        dest.writeString(this.mJt);
        dest.writeString(this.mPicurl);
        dest.writeString(this.mColor);
        dest.writeString(this.mNum);
        dest.writeString(this.mTitle);
        dest.writeString(this.mIconurl);
        dest.writeString(this.mDesc);
        dest.writeString(this.mJi);
    }

    /**
     * The read order mirrors writeToParcel line for line: jt, picurl, color, num, title, iconurl,
     * desc, ji.
     */
    public Link(Parcel in) {
        this.mJt = in.readString();
        this.mPicurl = in.readString();
        this.mColor = in.readString();
        this.mNum = in.readString();
        this.mTitle = in.readString();
        this.mIconurl = in.readString();
        this.mDesc = in.readString();
        this.mJi = in.readString();
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel source) {
            return new Link(source);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    @Override
    public String toString() {
        // Null fields print as "null". For example, a link with only title "A" set gives "jt =
        // null, ..., title = A, ...".
        return "jt = " + mJt + ", picurl = " + mPicurl + ", color = " + mColor
                + ", num = " + mNum + ", title = " + mTitle + ", iconurl = "
                + mIconurl + ", desc = " + mDesc + ", ji = " + mJi;
    }
}
