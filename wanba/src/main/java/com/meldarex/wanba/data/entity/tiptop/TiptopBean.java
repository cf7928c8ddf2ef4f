/*
 * Holds one page of a feed: paging info, a list of banner items and a list of TiptopRowBean rows,
 * filled by Gson from the "page", "head" and "rows" keys or rebuilt from a Parcel. writeToParcel
 * and the Parcel constructor must handle the three fields in the same order, because a Parcel
 * carries no field names.
 */
package com.meldarex.wanba.data.entity.tiptop;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.BannerBean;
import com.meldarex.wanba.data.entity.PageBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TiptopBean implements Parcelable {

    @SerializedName("page")
    private PageBean page;
    @SerializedName("head")
    private List<BannerBean> head;
    @SerializedName("rows")
    private List<TiptopRowBean> rows;

    /**
     * Parses str into a fresh TiptopBean; the receiver's own fields are neither read nor changed.
     */
    public TiptopBean objectFromData(String str) {

        return new Gson().fromJson(str, TiptopBean.class);
    }

    /**
     * Joins the class's simple name with both arguments and no separator, so index "2" and
     * questionId "17" give "TiptopBean217".
     */
    public static String getCacheKey(String index, String questionId) {
        return TiptopBean.class.getSimpleName() + index + questionId;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<BannerBean> getHead() {
        return head;
    }

    public void setHead(List<BannerBean> head) {
        this.head = head;
    }

    public List<TiptopRowBean> getRows() {
        return rows;
    }

    public void setRows(List<TiptopRowBean> rows) {
        this.rows = rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null page is written as a null marker and a null list as a length of -1, so the Parcel
        // constructor reads them back as null rather than as empty.
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(this.head);
        dest.writeTypedList(this.rows);
    }

    public TiptopBean() {
    }

    protected TiptopBean(Parcel in) {
        this.page = in.readParcelable(PageBean.class.getClassLoader());
        this.head = in.createTypedArrayList(BannerBean.CREATOR);
        this.rows = in.createTypedArrayList(TiptopRowBean.CREATOR);
    }

    public static final Creator<TiptopBean> CREATOR = new Creator<TiptopBean>() {
        @Override
        public TiptopBean createFromParcel(Parcel source) {
            return new TiptopBean(source);
        }

        @Override
        public TiptopBean[] newArray(int size) {
            return new TiptopBean[size];
        }
    };
}
