/*
 * Parses one circle post from JSON with Gson and passes it between screens as a Parcelable.
 * Fourteen JSON keys map through @SerializedName. mFirst is local and stays 0 until setFirst is
 * called, and setGroupname can replace mGroupname after parsing. writeToParcel writes four
 * strings, then the image list, then the remaining strings and the int. The Parcel constructor
 * reads them back in that same order.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One circle post: author (uid, nick, avatar picurl), text, picture urls, time in ms as a numeric
 * string, its group, counts, recommend flag ("0" = not recommended) and the jump target of the
 * post (jt/ji). first is set locally (1 = first row of a list, drawn with the time-line start).
 */
public class Row implements Parcelable {

    @SerializedName("uid")
    private String mUid;
    @SerializedName("nick")
    private String mNick;
    @SerializedName("picurl")
    private String mPicurl;
    @SerializedName("desc")
    private String mDesc;
    /**
     * Gson leaves this null when the reply has no imgs key. Callers that iterate it should expect
     * that.
     */
    @SerializedName("imgs")
    private List<String> mImgs;
    @SerializedName("time")
    private String mTime;
    @SerializedName("groupid")
    private String mGroupid;
    @SerializedName("groupname")
    private String mGroupname;
    @SerializedName("commentid")
    private String mCommentid;
    @SerializedName("jt")
    private String mJt;
    @SerializedName("ji")
    private String mJi;
    /**
     * The counts arrive as strings. Parse them before any arithmetic or comparison by size.
     */
    @SerializedName("agreenum")
    private String mAgreenum;
    @SerializedName("commentnum")
    private String mCommentnum;
    @SerializedName("isrecommend")
    private String mIsrecommend;
    private int mFirst;

    public Row() {
    }

    public String getUid() {
        return mUid;
    }

    public String getNick() {
        return mNick;
    }

    public String getPicurl() {
        return mPicurl;
    }

    public String getDesc() {
        return mDesc;
    }

    public List<String> getImgs() {
        return mImgs;
    }

    public String getTime() {
        return mTime;
    }

    public String getGroupid() {
        return mGroupid;
    }

    public String getGroupname() {
        return mGroupname;
    }

    /**
     * Of the JSON-mapped fields, only the group name can be replaced after parsing. The new value
     * also goes into any later Parcel.
     */
    public void setGroupname(String groupname) {
        mGroupname = groupname;
    }

    public String getCommentid() {
        return mCommentid;
    }

    public String getJt() {
        return mJt;
    }

    public String getJi() {
        return mJi;
    }

    public String getAgreenum() {
        return mAgreenum;
    }

    public String getCommentnum() {
        return mCommentnum;
    }

    public String getIsrecommend() {
        return mIsrecommend;
    }

    public int getFirst() {
        return mFirst;
    }

    /**
     * Set by whoever builds the list. A freshly parsed post always reports 0.
     */
    public void setFirst(int first) {
        mFirst = first;
    }

    public Row(Parcel in) {
        mUid = in.readString();
        mNick = in.readString();
        mPicurl = in.readString();
        mDesc = in.readString();
        // readStringList adds into a list it is given rather than creating one. That is why an
        // empty list must exist first: a null field here would throw.
        mImgs = new ArrayList<>();
        in.readStringList(mImgs);
        mTime = in.readString();
        mGroupid = in.readString();
        mGroupname = in.readString();
        mCommentid = in.readString();
        mJt = in.readString();
        mJi = in.readString();
        mAgreenum = in.readString();
        mCommentnum = in.readString();
        mIsrecommend = in.readString();
        // Read last to mirror the last write in writeToParcel. A new field must be inserted at the
        // same position in both methods.
        mFirst = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUid);
        dest.writeString(mNick);
        dest.writeString(mPicurl);
        dest.writeString(mDesc);
        dest.writeStringList(mImgs);
        dest.writeString(mTime);
        dest.writeString(mGroupid);
        dest.writeString(mGroupname);
        dest.writeString(mCommentid);
        dest.writeString(mJt);
        dest.writeString(mJi);
        dest.writeString(mAgreenum);
        dest.writeString(mCommentnum);
        dest.writeString(mIsrecommend);
        dest.writeInt(mFirst);
    }

    public static final Creator<Row> CREATOR = new Creator<Row>() {
        @Override
        public Row createFromParcel(Parcel in) {
            return new Row(in);
        }

        @Override
        public Row[] newArray(int size) {
            return new Row[size];
        }
    };
}
