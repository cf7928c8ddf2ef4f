/*
 * Holds a max, min, scoreflag and size as strings plus a hasnext flag, filled by Gson from the
 * same-named keys. It round-trips through a Parcel by writing and reading its five fields in one
 * fixed order.
 */
package com.meldarex.wanba.data.entity.askanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RangeBean implements Parcelable {

    @SerializedName("max")
    private String max;
    @SerializedName("min")
    private String min;
    @SerializedName("scoreflag")
    private String scoreflag;
    @SerializedName("size")
    private String size;
    /**
     * A primitive, so a missing JSON key leaves it false rather than null.
     */
    @SerializedName("hasnext")
    private boolean hasnext;

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getScoreflag() {
        return scoreflag;
    }

    public void setScoreflag(String scoreflag) {
        this.scoreflag = scoreflag;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isHasnext() {
        return hasnext;
    }

    public void setHasnext(boolean hasnext) {
        this.hasnext = hasnext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.max);
        dest.writeString(this.min);
        dest.writeString(this.scoreflag);
        dest.writeString(this.size);
        // The flag is stored as a single byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.hasnext ? (byte) 1 : (byte) 0);
    }

    public RangeBean() {
    }

    /**
     * Same order as writeToParcel: four strings, then the flag byte.
     */
    protected RangeBean(Parcel in) {
        this.max = in.readString();
        this.min = in.readString();
        this.scoreflag = in.readString();
        this.size = in.readString();
        this.hasnext = in.readByte() != 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparceling a RangeBean.
     */
    public static final Creator<RangeBean> CREATOR = new Creator<RangeBean>() {
        @Override
        public RangeBean createFromParcel(Parcel source) {
            return new RangeBean(source);
        }

        @Override
        public RangeBean[] newArray(int size) {
            return new RangeBean[size];
        }
    };
}
