/*
 * Gson-mapped profile of another user, carried between screens as a Parcelable. Every field is a
 * string, including the type and invite codes. Only the invite flag has a setter, so the rest are
 * fixed once the object is parsed or unparcelled.
 */
package com.meldarex.wanba.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * User profile shown in lists (experts, askers, answerers). vtype "0" = normal, "1" = vip;
 * hasInvited "1" = already invited to the current question.
 */
public class DataProfileBean implements Parcelable {

    @SerializedName("pid")
    private String pid;
    @SerializedName("nick")
    private String nick;
    @SerializedName("icon")
    private String icon;
    @SerializedName("desc")
    private String desc;
    @SerializedName("vdesc")
    private String vdesc;
    /**
     * Compared as text, not as a number, so "1" marks a vip while 1 or "01" would not match a
     * string check.
     */
    @SerializedName("vtype")
    private String vtype;
    @SerializedName("point")
    private String point;
    /**
     * Also a string code: "1" when the user was already invited to the current question.
     */
    @SerializedName("hasInvited")
    private String hasInvited;

    public String getPid() {
        return pid;
    }

    public String getNick() {
        return nick;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getVdesc() {
        return vdesc;
    }

    public String getVtype() {
        return vtype;
    }

    public String getPoint() {
        return point;
    }

    public String getHasInvited() {
        return hasInvited;
    }

    /**
     * The only mutator, so an invite can be recorded locally, for example set to "1" after a
     * successful invitation, without a reload.
     */
    public void setHasInvited(String hasInvited) {
        this.hasInvited = hasInvited;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings in the order pid, nick, icon, desc, vdesc, vtype, point, hasInvited. The
        // Parcel constructor must read the same order, or values shift into the wrong fields.
        dest.writeString(this.pid);
        dest.writeString(this.nick);
        dest.writeString(this.icon);
        dest.writeString(this.desc);
        dest.writeString(this.vdesc);
        dest.writeString(this.vtype);
        dest.writeString(this.point);
        dest.writeString(this.hasInvited);
    }

    public DataProfileBean() {
    }

    protected DataProfileBean(Parcel in) {
        this.pid = in.readString();
        this.nick = in.readString();
        this.icon = in.readString();
        this.desc = in.readString();
        this.vdesc = in.readString();
        this.vtype = in.readString();
        this.point = in.readString();
        this.hasInvited = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR; newArray serves typed arrays
     * of the bean.
     */
    public static final Parcelable.Creator<DataProfileBean> CREATOR = new Parcelable.Creator<DataProfileBean>() {
        @Override
        public DataProfileBean createFromParcel(Parcel source) {
            return new DataProfileBean(source);
        }

        @Override
        public DataProfileBean[] newArray(int size) {
            return new DataProfileBean[size];
        }
    };
}
