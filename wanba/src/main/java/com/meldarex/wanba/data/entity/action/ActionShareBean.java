/*
 * Gson-mapped share content of an event, parcelled so it can move between screens. ActionActivity
 * reads url, title, pic and desc from it for the share board.
 */
package com.meldarex.wanba.data.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Share content of an event (ActionActivityBean.share).
 */
public class ActionShareBean implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("pic")
    private String pic;
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order title, desc, pic, url, matched by the reads in the Parcel constructor; both sides
        // must change together.
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.pic);
        dest.writeString(this.url);
    }

    public ActionShareBean() {
    }

    protected ActionShareBean(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.pic = in.readString();
        this.url = in.readString();
    }

    /**
     * Used by Android to rebuild the bean from a Parcel; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<ActionShareBean> CREATOR = new Parcelable.Creator<ActionShareBean>() {
        @Override
        public ActionShareBean createFromParcel(Parcel source) {
            return new ActionShareBean(source);
        }

        @Override
        public ActionShareBean[] newArray(int size) {
            return new ActionShareBean[size];
        }
    };
}
