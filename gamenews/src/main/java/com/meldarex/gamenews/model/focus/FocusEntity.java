/*
 * Describes one focus row with an icon URL, a tag name and an int tag id, taken from JSON by Gson
 * and kept in FocusResult's list. It is parceled as two strings followed by an int, and the Parcel
 * constructor reads them back in that order.
 */
package com.meldarex.gamenews.model.focus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FocusEntity implements Parcelable {

    @SerializedName("iconurl")
    private String mIconurl;

    @SerializedName("tagname")
    private String mTagname;

    @SerializedName("tagid")
    private int mTagid;

    private static final String FIELD_ICONURL = "iconurl";
    private static final String FIELD_TAGNAME = "tagname";
    private static final String FIELD_TAGID = "tagid";

    public FocusEntity() {

    }

    public void setIconurl(String iconurl) {
        this.mIconurl = iconurl;
    }

    public String getIconurl() {
        return mIconurl;
    }

    public void setTagname(String tagname) {
        this.mTagname = tagname;
    }

    public String getTagname() {
        return mTagname;
    }

    public void setTagid(int tagid) {
        this.mTagid = tagid;
    }

    public int getTagid() {
        return mTagid;
    }

    /**
     * FocusResult passes this creator to readTypedList to rebuild each row of its list.
     */
    public static final Creator<FocusEntity> CREATOR = new FocusEntityCreator();

    /**
     * Reading these fields in a different order or with a different type would misalign every
     * later row in FocusResult's list.
     */
    public FocusEntity(Parcel in) {
        mIconurl = in.readString();
        mTagname = in.readString();
        mTagid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mIconurl);
        out.writeString(mTagname);
        out.writeInt(mTagid);
    }

    @Override
    public String toString() {
        return FIELD_ICONURL + " = " + mIconurl + ", " + FIELD_TAGNAME + " = " + mTagname + ", " + FIELD_TAGID + " = " + mTagid;
    }
}
