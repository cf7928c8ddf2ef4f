/*
 * Holds a flag string and a picture string; getPicUrl and setPicUrl read and write the pic field.
 */
package com.meldarex.gamenews.model;

public class PictureInfo {
    private String flag;
    private String pic;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPicUrl() {
        return pic;
    }

    public void setPicUrl(String pic) {
        this.pic = pic;
    }
}
