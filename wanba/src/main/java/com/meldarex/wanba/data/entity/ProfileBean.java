/*
 * Serializable profile of the logged-in user, held inside UserBean. It has plain getters and
 * setters and no SerializedName, so any JSON mapping uses the field names as written. All fields
 * are strings except the flag bit set.
 */
package com.meldarex.wanba.data.entity;

import java.io.Serializable;

/**
 * Profile of the logged-in user (part of UserBean). flag is a bit set (0x200 = nick set); province and
 * city hold region ids.
 */
public class ProfileBean implements Serializable {

    private String uno;
    private String profileid;
    private String icon;
    private String nick;
    private String uid;
    private String desc;
    private String logindomain;
    /**
     * Test single bits with a mask; for example flag 0x201 & 0x200 is 0x200, which is nonzero, so
     * the nick is set, while 0x001 & 0x200 is 0.
     */
    private int flag;
    private String mobile;
    /**
     * Region ids are held as text; province and city are separate ids, not a joined name.
     */
    private String province;
    private String city;
    private String sex;
    /**
     * Stored as a string like the other profile fields; nothing in this class interprets it.
     */
    private String fresh;

    public String getUno() {
        return uno;
    }

    public void setUno(String uno) {
        this.uno = uno;
    }

    public String getProfileid() {
        return profileid;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogindomain() {
        return logindomain;
    }

    public void setLogindomain(String logindomain) {
        this.logindomain = logindomain;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Replaces the whole bit set; to change one bit, combine it with the current value first, for
     * example flag | 0x200.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFresh() {
        return fresh;
    }

    public void setFresh(String fresh) {
        this.fresh = fresh;
    }
}
