/*
 * Models one answerer profile with description, nick, pid, uid, vtype and point, filled by Gson
 * from JSON and passed between Android components as a Parcelable. The objectFromData overloads
 * parse either a whole JSON string or the value stored under one key. They are instance methods
 * that ignore the receiver's fields and return a new object. writeToParcel and the Parcel
 * constructor must keep the same six-field order.
 */
package com.meldarex.wanba.data.entity.gameexpert;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答人
 */
public class GameExpertBean implements Parcelable {

    @SerializedName("desc")
    private String desc;
    @SerializedName("nick")
    private String nick;
    @SerializedName("pid")
    private String pid;
    @SerializedName("uid")
    private int uid;
    @SerializedName("vtype")
    private int vtype;
    @SerializedName("point")
    private String point;

    /**
     * Gson starts from the no-arg constructor, so a missing "uid" or "vtype" stays 0 and missing
     * string keys stay null.
     */
    public GameExpertBean objectFromData(String str) {

        return new Gson().fromJson(str, GameExpertBean.class);
    }

    public GameExpertBean objectFromData(String str, String key) {
        try {
            // If str is not a JSON object, or key is absent, the JSONException is printed and null
            // is returned. getString turns a nested object into its JSON text, which Gson then
            // parses.
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GameExpertBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getVtype() {
        return vtype;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.nick);
        dest.writeString(this.pid);
        // The two ints sit between the strings, so the constructor must read three strings, then
        // two ints, then one string; a mismatch shifts every later field.
        dest.writeInt(this.uid);
        dest.writeInt(this.vtype);
        dest.writeString(this.point);
    }

    public GameExpertBean() {
    }

    protected GameExpertBean(Parcel in) {
        this.desc = in.readString();
        this.nick = in.readString();
        this.pid = in.readString();
        this.uid = in.readInt();
        this.vtype = in.readInt();
        this.point = in.readString();
    }

    public static final Parcelable.Creator<GameExpertBean> CREATOR = new Parcelable.Creator<GameExpertBean>() {
        @Override
        public GameExpertBean createFromParcel(Parcel source) {
            return new GameExpertBean(source);
        }

        @Override
        public GameExpertBean[] newArray(int size) {
            return new GameExpertBean[size];
        }
    };
}
