/*
 * Wraps a list of RedDotBean rows and moves that list across a Parcel as a typed list.
 */
package com.meldarex.wanba.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取红点列表使用的数据结构
 */

public class RedDotListBean implements Parcelable{
    /**
     * rows : [{"appCode":"SWSandM","description":"你提的K点已经被人抢走了","recordId":1500719745540,"isRead":0,"redType":100},{"appCode":"SWSandM","description":"","recordId":1500719745567,"isRead":0,"redType":200}]
     */
    @SerializedName("rows")
    private List<RedDotBean> rows;

    /**
     * Returns the stored list itself, so any change the caller makes to it shows up in this bean.
     */
    public List<RedDotBean> getRows() {
        return rows;
    }

    public void setRows(List<RedDotBean> rows) {
        this.rows = rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records the size and then each element. A null list is written as -1,
        // which createTypedArrayList reads back as null.
        dest.writeTypedList(this.rows);
    }

    public RedDotListBean() {
    }

    protected RedDotListBean(Parcel in) {
        // RedDotBean.CREATOR must match how RedDotBean writes itself, since each element is
        // rebuilt through it.
        this.rows = in.createTypedArrayList(RedDotBean.CREATOR);
    }

    public static final Parcelable.Creator<RedDotListBean> CREATOR = new Parcelable.Creator<RedDotListBean>() {
        @Override
        public RedDotListBean createFromParcel(Parcel source) {
            return new RedDotListBean(source);
        }

        @Override
        public RedDotListBean[] newArray(int size) {
            return new RedDotListBean[size];
        }
    };
}
