/*
 * Holds paging state for a list response, parsed from JSON with Gson or passed between components
 * as a Parcelable. Counters are kept as strings exactly as received, so callers must parse them
 * before doing arithmetic; the two flags are plain booleans. writeToParcel and the protected
 * Parcel constructor handle the eight fields in the same fixed order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.meldarex.wanba.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class PageBean implements Parcelable {
    /**
     * Every counter is a String, so comparing pages as text puts "10" before "9"; convert with
     * Integer.parseInt before comparing or adding.
     */
    @SerializedName("pageSize")
    private String pageSize;
    @SerializedName("curPage")
    private String curPage;
    @SerializedName("maxPage")
    private String maxPage;
    @SerializedName("totalRows")
    private String totalRows;
    @SerializedName("startRowIdx")
    private String startRowIdx;
    @SerializedName("endRowIdx")
    private String endRowIdx;
    @SerializedName("lastPage")
    private boolean lastPage;
    @SerializedName("firstPage")
    private boolean firstPage;

    /**
     * 返回 PageBean 对象
     */
    public static PageBean objectFromData(String str) {
        // Makes a new Gson per call and maps the whole string onto a PageBean; keys that are not
        // present leave fields null or false.
        return new Gson().fromJson(str, PageBean.class);
    }

    /**
     * 返回 PageBean 对象，取 str 中 key 对应的内容解析
     */
    public static PageBean objectFromData(String str, String key) {
        // Remains null and is returned as null when parsing fails.
        PageBean pageBean = null;

        try {
            JSONObject jsonObject = new JSONObject(str);
            // getString turns a nested object into its JSON text. For {"page":{"curPage":"2"}} and
            // key page, Gson receives {"curPage":"2"} and curPage becomes "2". A missing key or
            // malformed outer JSON throws JSONException.
            pageBean = new Gson().fromJson(jsonObject.getString(key), PageBean.class);

        } catch (JSONException e) {
            // JSON errors are only printed and the caller gets null; Gson's own parse exceptions
            // are not JSONException and are not caught here.
            e.printStackTrace();
        }

        return pageBean;
    }

    /**
     * 获取页大小
     */
    public String getPageSize() {
        return pageSize;
    }

    /**
     * 设置页大小
     */
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 获取当前页数
     */
    public String getCurPage() {
        return curPage;
    }

    /**
     * 设置当前页数
     */
    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }


    /**
     * 获取最大页数
     */
    public String getMaxPage() {
        return maxPage;
    }

    /**
     * 设置最大页数
     */
    public void setMaxPage(String maxPage) {
        this.maxPage = maxPage;
    }

    /**
     * 获取总共返回多少行
     */
    public String getTotalRows() {
        return totalRows;
    }

    /**
     * 设置总共返回多少行
     */
    public void setTotalRows(String totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * 获取开始的行数
     */
    public String getStartRowIdx() {
        return startRowIdx;
    }

    /**
     * 设置开始的行数
     */
    public void setStartRowIdx(String startRowIdx) {
        this.startRowIdx = startRowIdx;
    }

    /**
     * 获取结束的行数
     */
    public String getEndRowIdx() {
        return endRowIdx;
    }

    /**
     * 设置结束的行数
     */
    public void setEndRowIdx(String endRowIdx) {
        this.endRowIdx = endRowIdx;
    }

    /**
     * 获取是否为最后一页
     */
    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * 设置是否为最后一页
     */
    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * 获取是否为第一页
     */
    public boolean isFirstPage() {
        return firstPage;
    }

    /**
     * 设置是否为第一页
     */
    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }


    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in PageBean(Parcel); swapping two lines
        // silently shifts every later value.
        dest.writeString(this.pageSize);
        dest.writeString(this.curPage);
        dest.writeString(this.maxPage);
        dest.writeString(this.totalRows);
        dest.writeString(this.startRowIdx);
        dest.writeString(this.endRowIdx);
        // Booleans go out as one byte, 1 for true and 0 for false, matched by the != 0 test when
        // reading.
        dest.writeByte(this.lastPage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstPage ? (byte) 1 : (byte) 0);
    }

    /**
     * No-argument constructor for building an empty bean and filling it through the setters.
     */
    public PageBean() {
    }

    protected PageBean(Parcel in) {
        this.pageSize = in.readString();
        this.curPage = in.readString();
        this.maxPage = in.readString();
        this.totalRows = in.readString();
        this.startRowIdx = in.readString();
        this.endRowIdx = in.readString();
        this.lastPage = in.readByte() != 0;
        this.firstPage = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild single instances and
     * arrays from a parcel.
     */
    public static final Parcelable.Creator<PageBean> CREATOR = new Parcelable.Creator<PageBean>() {
        @Override
        public PageBean createFromParcel(Parcel source) {
            return new PageBean(source);
        }

        @Override
        public PageBean[] newArray(int size) {
            return new PageBean[size];
        }
    };
}
