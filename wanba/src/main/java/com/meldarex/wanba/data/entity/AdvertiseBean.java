/*
 * Response whose result is a list of advertise entries, and whose status fields come from
 * BaseBean. Each entry is a read-only record of name, index, ids, redirect url, picture fields,
 * view time and a start and end time.
 */
package com.meldarex.wanba.data.entity;

import java.util.ArrayList;

public class AdvertiseBean extends BaseBean {


    /**
     * Stays null when the response carries no result key.
     */
    private ArrayList<Advertise> result;

    public ArrayList<Advertise> getResult() {
        return result;
    }

    /**
     * Non-static inner class, so every instance belongs to an enclosing AdvertiseBean. It has no
     * setters, so its values can only arrive through reflection-based parsing.
     */
    public class Advertise{

        private String name;//"xx",
        private int index;//0,
        private String description;//""
        private int publishId;
        private int advertiseid;//8,
        private String rurl;//"",
        private String rios4picurl;//"",
        private String ios5pic;//"ASDD",
        private int redirecttype;//0,
        private int viewtime;//5,
        /**
         * Long rather than int because the sample values in these comments exceed the int range.
         */
        private long starttime;//1478764800000,
        private long endtime;//1480665600000

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }

        public String getDescription() {
            return description;
        }

        public int getPublishId() {
            return publishId;
        }

        public int getAdvertiseid() {
            return advertiseid;
        }

        public String getRurl() {
            return rurl;
        }

        public String getRios4picurl() {
            return rios4picurl;
        }

        public String getIos5pic() {
            return ios5pic;
        }

        public int getRedirecttype() {
            return redirecttype;
        }

        public int getViewtime() {
            return viewtime;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }
    }

}
