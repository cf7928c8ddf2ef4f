/*
 * Holds paging data for a list response: totals, page numbers, page size, row index bounds, flags
 * for the first and last page, and a list of page numbers to display. The values are mapped by
 * Gson and the object is passed as a Parcelable. Every value comes from the JSON as it is, and
 * none is computed or cross-checked here; for example, curPage is not kept within maxPage. The
 * Parcel layout is nine values in field order, with the two booleans stored as ints and the page
 * list stored with writeList.
 */
package com.meldarex.gamenews.model.hot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page implements Parcelable {
    private static final String FIELD_TOTAL_ROWS = "totalRows";
    private static final String FIELD_LAST_PAGE = "lastPage";
    private static final String FIELD_MAX_PAGE = "maxPage";
    private static final String FIELD_CUR_PAGE = "curPage";
    private static final String FIELD_FIRST_PAGE = "firstPage";
    private static final String FIELD_PAGE_SIZE = "pageSize";
    private static final String FIELD_DISPLAYING_PAGES = "displayingPages";
    private static final String FIELD_START_ROW_IDX = "startRowIdx";
    private static final String FIELD_END_ROW_IDX = "endRowIdx";
    /**
     * The JSON key is "totalRows" while the field and its accessors use TotalRow. The annotation,
     * not the field name, decides which key Gson reads.
     */
    @SerializedName(FIELD_TOTAL_ROWS)
    private int mTotalRow;
    @SerializedName(FIELD_LAST_PAGE)
    private boolean mLastPage;
    @SerializedName(FIELD_MAX_PAGE)
    private int mMaxPage;
    @SerializedName(FIELD_CUR_PAGE)
    private int mCurPage;
    @SerializedName(FIELD_FIRST_PAGE)
    private boolean mFirstPage;
    @SerializedName(FIELD_PAGE_SIZE)
    private int mPageSize;
    /**
     * When Gson finds no key, this list stays null, while the int and boolean fields default to 0
     * and false.
     */
    @SerializedName(FIELD_DISPLAYING_PAGES)
    private List<Integer> mDisplayingPages;
    @SerializedName(FIELD_START_ROW_IDX)
    private int mStartRowIdx;
    @SerializedName(FIELD_END_ROW_IDX)
    private int mEndRowIdx;

    public Page() {
    }

    public void setTotalRow(int totalRow) {
        mTotalRow = totalRow;
    }

    public int getTotalRow() {
        return mTotalRow;
    }

    public void setLastPage(boolean lastPage) {
        mLastPage = lastPage;
    }

    public boolean isLastPage() {
        return mLastPage;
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

    public void setFirstPage(boolean firstPage) {
        mFirstPage = firstPage;
    }

    public boolean isFirstPage() {
        return mFirstPage;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setDisplayingPages(List<Integer> displayingPages) {
        mDisplayingPages = displayingPages;
    }

    public List<Integer> getDisplayingPages() {
        return mDisplayingPages;
    }

    public void setStartRowIdx(int startRowIdx) {
        mStartRowIdx = startRowIdx;
    }

    public int getStartRowIdx() {
        return mStartRowIdx;
    }

    public void setEndRowIdx(int endRowIdx) {
        mEndRowIdx = endRowIdx;
    }

    public int getEndRowIdx() {
        return mEndRowIdx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mTotalRow);
        // Booleans are written through writeInt as 1 for true and 0 for false.
        dest.writeInt(this.mLastPage ? 1 : 0);
        dest.writeInt(this.mMaxPage);
        dest.writeInt(this.mCurPage);
        dest.writeInt(this.mFirstPage ? 1 : 0);
        dest.writeInt(this.mPageSize);
        // writeList tags each element with its type, so the list can be read back with
        // readArrayList and the Integer class loader.
        dest.writeList(this.mDisplayingPages);
        dest.writeInt(this.mStartRowIdx);
        dest.writeInt(this.mEndRowIdx);
    }

    public Page(Parcel in) {
        this.mTotalRow = in.readInt();
        // Only 1 reads as true. A stored 1 gives true, and 0 or any other int gives false.
        this.mLastPage = in.readInt() == 1;
        this.mMaxPage = in.readInt();
        this.mCurPage = in.readInt();
        this.mFirstPage = in.readInt() == 1;
        this.mPageSize = in.readInt();
        // readArrayList returns a new ArrayList, or null when a null list was written, so
        // getDisplayingPages can still be null after unparcelling.
        this.mDisplayingPages = in.readArrayList(Integer.class.getClassLoader());
        this.mStartRowIdx = in.readInt();
        this.mEndRowIdx = in.readInt();
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    @Override
    public String toString() {
        // For example, a first page of ten rows with no page list prints "..., firstPage = true,
        // pageSize = 10, displayingPages = null, ...".
        return "totalRow = " + mTotalRow + ", lastPage = " + mLastPage
                + ", maxPage = " + mMaxPage + ", curPage = " + mCurPage
                + ", firstPage = " + mFirstPage + ", pageSize = "
                + mPageSize + ", displayingPages = " + mDisplayingPages
                + ", startRowIdx = " + mStartRowIdx + ", endRowIdx = "
                + mEndRowIdx;
    }

}
