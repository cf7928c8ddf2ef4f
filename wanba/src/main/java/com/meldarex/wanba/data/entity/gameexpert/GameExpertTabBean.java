/*
 * Models one tab of the answerer screen's top bar: icon URL, description, id, name and type, all
 * kept as strings. Static objectFromData overloads build a tab from JSON text. The Parcelable
 * methods copy the five strings in a fixed order so a tab can travel in a Bundle or Intent.
 * GameExpertTabsBean holds a list of these tabs and rebuilds them through CREATOR.
 */
package com.meldarex.wanba.data.entity.gameexpert;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答人顶部tap栏domain
 */
public class GameExpertTabBean implements Parcelable {

    @SerializedName("iconurl")
    private String iconurl;
    @SerializedName("tagdesc")
    private String tagdesc;
    @SerializedName("tagid")
    private String tagid;
    @SerializedName("tagname")
    private String tagname;
    @SerializedName("type")
    private String type;

    /**
     * Gson matches the JSON keys named in SerializedName. Absent keys leave their fields null, and
     * a numeric tagid in the JSON is still stored as a String.
     */
    public static GameExpertTabBean objectFromData(String str) {

        return new Gson().fromJson(str, GameExpertTabBean.class);
    }

    public static GameExpertTabBean objectFromData(String str, String key) {
        try {
            // If str is not an object or has no key, the exception is printed and null is
            // returned. A nested object under key comes back from getString as JSON text for Gson
            // to parse.
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GameExpertTabBean.class);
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these five nullable strings in exactly this order.
        dest.writeString(this.iconurl);
        dest.writeString(this.tagdesc);
        dest.writeString(this.tagid);
        dest.writeString(this.tagname);
        dest.writeString(this.type);
    }

    public GameExpertTabBean() {
    }

    protected GameExpertTabBean(Parcel in) {
        this.iconurl = in.readString();
        this.tagdesc = in.readString();
        this.tagid = in.readString();
        this.tagname = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<GameExpertTabBean> CREATOR = new Parcelable.Creator<GameExpertTabBean>() {
        @Override
        public GameExpertTabBean createFromParcel(Parcel source) {
            return new GameExpertTabBean(source);
        }

        @Override
        public GameExpertTabBean[] newArray(int size) {
            return new GameExpertTabBean[size];
        }
    };
}
