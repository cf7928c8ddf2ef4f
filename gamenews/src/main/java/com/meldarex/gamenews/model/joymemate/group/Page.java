/*
 * Holds the paging state of one result page as read from JSON by Gson, with each field bound
 * through @SerializedName to a key from the FIELD_ constants, and passes it between Android
 * components as a Parcelable. writeToParcel fixes the parcel layout. The Parcel constructor, which
 * PageCreator calls through CREATOR, must read it back in the same order. Setters and getters give
 * plain access to each value, with no checks and no derived fields.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page implements Parcelable {

    /**
     * These are JSON key names only: renaming one changes which key Gson maps to the field, but it
     * does not change the parcel layout.
     */
    private static final String FIELD_LAST_PAGE       = "lastPage";
    private static final String FIELD_TOTAL_ROWS      = "totalRows";
    private static final String FIELD_MAX_PAGE        = "maxPage";
    private static final String FIELD_CUR_PAGE        = "curPage";
    private static final String FIELD_START_ROW_IDX   = "startRowIdx";
    private static final String FIELD_DISPLAYING_PAGES = "displayingPages";
    private static final String FIELD_PAGE_SIZE       = "pageSize";
    private static final String FIELD_FIRST_PAGE      = "firstPage";
    private static final String FIELD_END_ROW_IDX     = "endRowIdx";

    @SerializedName(FIELD_LAST_PAGE)
    private boolean mLastPage;

    @SerializedName(FIELD_TOTAL_ROWS)
    private int     mTotalRow;

    @SerializedName(FIELD_MAX_PAGE)
    private int     mMaxPage;

    @SerializedName(FIELD_CUR_PAGE)
    private int     mCurPage;

    @SerializedName(FIELD_START_ROW_IDX)
    private int     mStartRowIdx;

    /**
     * May be null when the JSON has no displayingPages key or a setter passes null; writeList
     * writes a null list as a null marker, and readArrayList gives null back.
     */
    @SerializedName(FIELD_DISPLAYING_PAGES)
    private List<Integer> mDisplayingPages;

    @SerializedName(FIELD_PAGE_SIZE)
    private int     mPageSize;

    @SerializedName(FIELD_FIRST_PAGE)
    private boolean mFirstPage;

    @SerializedName(FIELD_END_ROW_IDX)
    private int     mEndRowIdx;

    public Page() {
    }

    public void setLastPage(boolean lastPage) {
        mLastPage = lastPage;
    }

    public boolean isLastPage() {
        return mLastPage;
    }

    public void setTotalRow(int totalRow) {
        mTotalRow = totalRow;
    }

    public int getTotalRow() {
        return mTotalRow;
    }

    public void setMaxPage(int maxPage) {
        mMaxPage = maxPage;
    }

    public int getMaxPage() {
        return mMaxPage;
    }

    public void setCurPage(int curPage) {
        mCurPage = curPage;
    }

    public int getCurPage() {
        return mCurPage;
    }

    public void setStartRowIdx(int startRowIdx) {
        mStartRowIdx = startRowIdx;
    }

    public int getStartRowIdx() {
        return mStartRowIdx;
    }

    public void setDisplayingPages(List<Integer> displayingPages) {
        mDisplayingPages = displayingPages;
    }

    public List<Integer> getDisplayingPages() {
        return mDisplayingPages;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setFirstPage(boolean firstPage) {
        mFirstPage = firstPage;
    }

    public boolean isFirstPage() {
        return mFirstPage;
    }

    public void setEndRowIdx(int endRowIdx) {
        mEndRowIdx = endRowIdx;
    }

    public int getEndRowIdx() {
        return mEndRowIdx;
    }

    // For Parcelable Creator.
    public Page(Parcel in) {
        // Booleans travel as ints: writeToParcel writes 1 for true and 0 for false, and any value
        // other than 1 reads back as false.
        mLastPage = in.readInt() == 1 ? true : false;
        mTotalRow = in.readInt();
        mMaxPage = in.readInt();
        mCurPage = in.readInt();
        mStartRowIdx = in.readInt();
        // readArrayList needs a class loader for the list elements; the Integer loader fits
        // because writeList wrote boxed Integers.
        mDisplayingPages = in.readArrayList(Integer.class.getClassLoader());
        mPageSize = in.readInt();
        mFirstPage = in.readInt() == 1 ? true : false;
        mEndRowIdx = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes fields in exactly the order the Parcel constructor reads them: lastPage,
        // totalRow, maxPage, curPage, startRowIdx, displayingPages, pageSize, firstPage,
        // endRowIdx. Adding or moving a field here needs the same change there, or every later
        // read lands on the wrong value.
        out.writeInt(mLastPage ? 1 : 0);
        out.writeInt(mTotalRow);
        out.writeInt(mMaxPage);
        out.writeInt(mCurPage);
        out.writeInt(mStartRowIdx);
        out.writeList(mDisplayingPages);
        out.writeInt(mPageSize);
        out.writeInt(mFirstPage ? 1 : 0);
        out.writeInt(mEndRowIdx);
    }

    /**
     * Android finds this public static field by name to rebuild Page objects, and it hands each
     * parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<Page> CREATOR = new PageCreator();

    @Override
    public String toString() {
        return "lastPage = " + mLastPage + ", totalRow = " + mTotalRow + ", maxPage = "
            + mMaxPage + ", curPage = " + mCurPage + ", startRowIdx = " + mStartRowIdx
            + ", displayingPages = " + mDisplayingPages + ", pageSize = " + mPageSize
            + ", firstPage = " + mFirstPage + ", endRowIdx = " + mEndRowIdx;
    }

}
