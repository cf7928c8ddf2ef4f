/*
 * Paging metadata for a list response, such as total rows, current and maximum page, page size,
 * row range and the page numbers to show. Gson fills it from JSON through the @SerializedName
 * keys, and it crosses Android component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor must read and write the fields in the same order, or every value after the first
 * mismatch lands in the wrong field.
 */
package com.meldarex.android.common.http.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageInfo implements Parcelable {
    private static final String KEY_TOTAL_ROWS = "totalRows";
    private static final String KEY_LAST_PAGE = "lastPage";
    private static final String KEY_MAX_PAGE = "maxPage";
    private static final String KEY_CUR_PAGE = "curPage";
    private static final String KEY_FIRST_PAGE = "firstPage";
    private static final String KEY_PAGE_SIZE = "pageSize";
    private static final String KEY_DISPLAYING_PAGES = "displayingPages";
    private static final String KEY_START_ROW_IDX = "startRowIdx";
    private static final String KEY_END_ROW_IDX = "endRowIdx";

    @SerializedName(KEY_TOTAL_ROWS)
    private int totalRows;
    @SerializedName(KEY_LAST_PAGE)
    private boolean lastPage;
    @SerializedName(KEY_MAX_PAGE)
    private int maxPage;
    @SerializedName(KEY_CUR_PAGE)
    private int curPage;
    @SerializedName(KEY_FIRST_PAGE)
    private boolean firstPage;
    @SerializedName(KEY_PAGE_SIZE)
    private int pageSize;
    @SerializedName(KEY_DISPLAYING_PAGES)
    private List<Integer> displayingPages;
    @SerializedName(KEY_START_ROW_IDX)
    private int startRowIdx;
    @SerializedName(KEY_END_ROW_IDX)
    private int endRowIdx;

    /**
     * Gson uses this no-arg constructor when one is present, and the setters allow building an
     * instance by hand.
     */
    public PageInfo() {
    }

    /**
     * The accessors are named totalRow, while the field and JSON key are totalRows.
     */
    public void setTotalRow(int totalRow) {
        this.totalRows = totalRow;
    }

    public int getTotalRow() {
        return this.totalRows;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isLastPage() {
        return this.lastPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getMaxPage() {
        return this.maxPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getCurPage() {
        return this.curPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isFirstPage() {
        return this.firstPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setDisplayingPages(List<Integer> displayingPages) {
        this.displayingPages = displayingPages;
    }

    public List<Integer> getDisplayingPages() {
        return this.displayingPages;
    }

    public void setStartRowIdx(int startRowIdx) {
        this.startRowIdx = startRowIdx;
    }

    public int getStartRowIdx() {
        return this.startRowIdx;
    }

    public void setEndRowIdx(int endRowIdx) {
        this.endRowIdx = endRowIdx;
    }

    public int getEndRowIdx() {
        return this.endRowIdx;
    }

    /**
     * The Parcel constructor reads values in exactly the order writeToParcel writes them. Booleans
     * travel as ints, and only 1 is read back as true.
     */
    public PageInfo(Parcel in) {
        this.totalRows = in.readInt();
        this.lastPage = in.readInt() == 1 ? true : false;
        this.maxPage = in.readInt();
        this.curPage = in.readInt();
        this.firstPage = in.readInt() == 1 ? true : false;
        this.pageSize = in.readInt();
        // Rebuilds the list written by writeList, using the Integer class loader to resolve its
        // elements.
        this.displayingPages = in.readArrayList(Integer.class.getClassLoader());
        this.startRowIdx = in.readInt();
        this.endRowIdx = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalRows);
        // true is written as 1 and false as 0, matching the == 1 test in the Parcel constructor.
        dest.writeInt(this.lastPage ? 1 : 0);
        dest.writeInt(this.maxPage);
        dest.writeInt(this.curPage);
        dest.writeInt(this.firstPage ? 1 : 0);
        dest.writeInt(this.pageSize);
        dest.writeList(this.displayingPages);
        dest.writeInt(this.startRowIdx);
        dest.writeInt(this.endRowIdx);
    }

    @Override
    public String toString() {
        return "totalRow = " + totalRows + ", lastPage = " + lastPage + ", maxPage = " + maxPage + ", curPage = " + curPage + ", firstPage = " + firstPage
                + ", pageSize = " + pageSize + ", displayingPages = " + displayingPages + ", startRowIdx = " + startRowIdx + ", endRowIdx = " + endRowIdx;
    }

    /**
     * Parcelable requires this CREATOR so Android can rebuild a PageInfo. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<PageInfo> CREATOR = new Parcelable.Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel source) {
            return new PageInfo(source);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

}
