/*
 * Holds one item of a PopularCategory as read from JSON: four strings under jt, pic, ji and name,
 * and an int under size. As a Parcelable it writes these five values in one fixed order. The
 * Parcel constructor reads them back through PopularCategoryBody.CREATOR, and PopularCategory
 * relies on that CREATOR to rebuild its list.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PopularCategoryBody implements Parcelable {

    private static final String FIELD_JT   = "jt";
    private static final String FIELD_PIC  = "pic";
    private static final String FIELD_SIZE = "size";
    private static final String FIELD_JI   = "ji";
    private static final String FIELD_NAME = "name";

    @SerializedName(FIELD_JT)
    private String mJt;
    @SerializedName(FIELD_PIC)
    private String mPic;
    /**
     * Because this is a primitive int, a missing size key leaves it at 0 after Gson parsing.
     */
    @SerializedName(FIELD_SIZE)
    private int    mSize;
    @SerializedName(FIELD_JI)
    private String mJi;
    @SerializedName(FIELD_NAME)
    private String mName;

    public PopularCategoryBody() {
    }

    public void setJt(String jt) {
        mJt = jt;
    }

    public String getJt() {
        return mJt;
    }

    public void setPic(String pic) {
        mPic = pic;
    }

    public String getPic() {
        return mPic;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public int getSize() {
        return mSize;
    }

    public void setJi(String ji) {
        mJi = ji;
    }

    public String getJi() {
        return mJi;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    // For Parcelable Creator.
    public PopularCategoryBody(Parcel in) {
        // Reads jt, pic, size, ji, name, matching writeToParcel; size is the only int, so moving
        // it on one side alone would misalign every later read.
        mJt = in.readString();
        mPic = in.readString();
        mSize = in.readInt();
        mJi = in.readString();
        mName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mJt);
        out.writeString(mPic);
        out.writeInt(mSize);
        out.writeString(mJi);
        out.writeString(mName);
    }

    /**
     * PopularCategory uses this directly when it reads its typed list, and Android uses it to
     * unparcel this type on its own.
     */
    public static final Parcelable.Creator<PopularCategoryBody> CREATOR = new PopularCategoryBodyCreator();

    @Override
    public String toString() {
        return "jt = " + mJt + ", pic = " + mPic + ", size = " + mSize + ", ji = " + mJi + ", name = " + mName;
    }
}
