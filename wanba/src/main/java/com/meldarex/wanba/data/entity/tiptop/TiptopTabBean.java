/*
 * Describes one tab: icon URL, description, id, name and an int type, read by Gson from the
 * "iconurl", "tagdesc", "tagid", "tagname" and "type" keys. Static factories parse either the
 * whole JSON text or the value stored under one key. The Parcel code moves the four strings and
 * the int in a fixed order.
 */
package com.meldarex.wanba.data.entity.tiptop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class TiptopTabBean implements Parcelable {

    @SerializedName("iconurl")
    private String iconurl;
    @SerializedName("tagdesc")
    private String tagdesc;
    @SerializedName("tagid")
    private String tagid;
    @SerializedName("tagname")
    private String tagname;
    @SerializedName("type")
    private int type;

    public static TiptopTabBean objectFromData(String str) {

        return new Gson().fromJson(str, TiptopTabBean.class);
    }

    /**
     * Unlike the single-argument form, this needs str to be a JSON object that holds key. The
     * value found there is taken as a string and parsed again by Gson. A JSONException from either
     * step is caught and printed, and null is returned.
     */
    public static TiptopTabBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), TiptopTabBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getTagdesc() {
        return tagdesc;
    }

    public void setTagdesc(String tagdesc) {
        this.tagdesc = tagdesc;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back by position, not by name, so the order
        // iconurl, tagdesc, tagid, tagname, type must stay the same in both places.
        dest.writeString(this.iconurl);
        dest.writeString(this.tagdesc);
        dest.writeString(this.tagid);
        dest.writeString(this.tagname);
        dest.writeInt(this.type);
    }

    public TiptopTabBean() {
    }

    protected TiptopTabBean(Parcel in) {
        this.iconurl = in.readString();
        this.tagdesc = in.readString();
        this.tagid = in.readString();
        this.tagname = in.readString();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<TiptopTabBean> CREATOR = new Parcelable.Creator<TiptopTabBean>() {
        @Override
        public TiptopTabBean createFromParcel(Parcel source) {
            return new TiptopTabBean(source);
        }

        @Override
        public TiptopTabBean[] newArray(int size) {
            return new TiptopTabBean[size];
        }
    };
}
