package com.meldarex.android.common.ad;

/**
 * One entry of advertise/list (Gson): image, jump type and target, seconds on screen.
 */
public class Ad {
    private String picurl;
    private String rurl;
    private int redirecttype;
    private int viewtime;

    public String getPicurl() {
        return picurl;
    }

    public String getRurl() {
        return rurl;
    }

    public int getRedirecttype() {
        return redirecttype;
    }

    public int getViewtime() {
        return viewtime;
    }
}
