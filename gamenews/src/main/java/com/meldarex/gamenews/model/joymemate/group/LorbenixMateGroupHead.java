/*
 * Describes a group's header as seven strings, which Gson fills from the keys declared at the
 * bottom, such as "picurl" and "pepolenum". Instances reach the list through
 * LorbenixMateGroupResult, which wraps its head in a LorbenixMateHeadControl on the first page.
 * They are carried across components as a Parcelable.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LorbenixMateGroupHead implements Parcelable {
    /**
     * Every field is a String, so numeric-looking values such as mPepoleNum are kept as text and
     * never parsed.
     */
    @SerializedName(TYPE)
    private String mType;
    @SerializedName(PICURL)
    private String mPicUrl;
    @SerializedName(PEPOLENUM)
    private String mPepoleNum;
    @SerializedName(NAME)
    private String mName;
    @SerializedName(JT)
    private String mJT;
    @SerializedName(JI)
    private String mJI;
    @SerializedName(DESC)
    private String mDesc;

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getJI() {
        return mJI;
    }

    public void setJI(String jI) {
        this.mJI = jI;
    }

    public String getJT() {
        return mJT;
    }

    public void setJT(String jT) {
        this.mJT = jT;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getPepoleNum() {
        return mPepoleNum;
    }

    public void setPepoleNum(String pepoleNum) {
        this.mPepoleNum = pepoleNum;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicUrl(String picUrl) {
        this.mPicUrl = picUrl;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Protected, so code outside the package and subclasses gets instances from CREATOR rather
     * than calling this. Fields are read from desc down to type, the reverse of their declaration
     * order, and must keep exactly the sequence writeToParcel uses.
     */
    protected LorbenixMateGroupHead(Parcel in) {
        mDesc = in.readString();
        mJI = in.readString();
        mJT = in.readString();
        mName = in.readString();
        mPepoleNum = in.readString();
        mPicUrl = in.readString();
        mType = in.readString();
    }

    public static final Creator<LorbenixMateGroupHead> CREATOR = new Creator<LorbenixMateGroupHead>() {
        @Override
        public LorbenixMateGroupHead createFromParcel(Parcel in) {
            return new LorbenixMateGroupHead(in);
        }

        @Override
        public LorbenixMateGroupHead[] newArray(int size) {
            return new LorbenixMateGroupHead[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same desc-to-type sequence the Parcel constructor reads. Adding a field
        // means adding it at the same position in both places.
        dest.writeString(mDesc);
        dest.writeString(mJI);
        dest.writeString(mJT);
        dest.writeString(mName);
        dest.writeString(mPepoleNum);
        dest.writeString(mPicUrl);
        dest.writeString(mType);
    }

    @Override
    public String toString() {
        // Prints every field with its Java name and quotes each value, so a null field shows as
        // 'null' inside quotes.
        return "LorbenixMateGroupHead{" +
                "mType='" + mType + '\'' +
                ", mPicUrl='" + mPicUrl + '\'' +
                ", mPepoleNum='" + mPepoleNum + '\'' +
                ", mName='" + mName + '\'' +
                ", mJT='" + mJT + '\'' +
                ", mJI='" + mJI + '\'' +
                ", mDesc='" + mDesc + '\'' +
                '}';
    }

    /**
     * These are the JSON keys for the fields above. Changing a constant's value changes which key
     * Gson reads into that field.
     */
    private static final String TYPE = "type";
    private static final String PICURL = "picurl";
    private static final String PEPOLENUM = "pepolenum";
    private static final String NAME = "name";
    private static final String JT = "jt";
    private static final String JI = "ji";
    private static final String DESC = "desc";


}
