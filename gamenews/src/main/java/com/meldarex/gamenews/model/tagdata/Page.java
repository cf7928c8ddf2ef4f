/*
 * Carries paging state for a list returned in JSON: current and maximum page, page size, start and
 * end row index, total rows, first and last flags, and the page numbers to display. It is a
 * Parcelable so it can be passed between components. JSON keys come from the FIELD_ constants, and
 * the totalRow field is filled from the "totalRows" key. Parceling writes booleans as ints and the
 * integer list via writeList, and the reading constructor must consume the values in the same
 * order.
 */
package com.meldarex.gamenews.model.tagdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page implements Parcelable {

	private static final String FIELD_LAST_PAGE = "lastPage";
	private static final String FIELD_TOTAL_ROWS = "totalRows";
	private static final String FIELD_MAX_PAGE = "maxPage";
	private static final String FIELD_CUR_PAGE = "curPage";
	private static final String FIELD_START_ROW_IDX = "startRowIdx";
	private static final String FIELD_DISPLAYING_PAGES = "displayingPages";
	private static final String FIELD_PAGE_SIZE = "pageSize";
	private static final String FIELD_FIRST_PAGE = "firstPage";
	private static final String FIELD_END_ROW_IDX = "endRowIdx";

	@SerializedName(FIELD_LAST_PAGE)
	private boolean lastPage;

	@SerializedName(FIELD_TOTAL_ROWS)
	private int totalRow;

	@SerializedName(FIELD_MAX_PAGE)
	private int maxPage;

	@SerializedName(FIELD_CUR_PAGE)
	private int curPage;

	@SerializedName(FIELD_START_ROW_IDX)
	private int startRowIdx;

	@SerializedName(FIELD_DISPLAYING_PAGES)
	private List<Integer> displayingPages;

	@SerializedName(FIELD_PAGE_SIZE)
	private int pageSize;

	@SerializedName(FIELD_FIRST_PAGE)
	private boolean firstPage;

	@SerializedName(FIELD_END_ROW_IDX)
	private int endRowIdx;

	/**
	 * Primitive fields start at 0 or false and displayingPages at null until they are set.
	 */
	public Page() {
		super();
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setStartRowIdx(int startRowIdx) {
		this.startRowIdx = startRowIdx;
	}

	public int getStartRowIdx() {
		return startRowIdx;
	}

	public void setDisplayingPages(List<Integer> displayingPages) {
		this.displayingPages = displayingPages;
	}

	public List<Integer> getDisplayingPages() {
		return displayingPages;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	public void setEndRowIdx(int endRowIdx) {
		this.endRowIdx = endRowIdx;
	}

	public int getEndRowIdx() {
		return endRowIdx;
	}

	/**
	 * Mirrors the order of writeToParcel exactly, so moving one read shifts every later field. A
	 * boolean comes back true only when its stored int is 1: 1 gives true and 0 gives false.
	 */
	public Page(Parcel source) {
		this.lastPage = source.readInt() == 1 ? true : false;
		this.totalRow = source.readInt();
		this.maxPage = source.readInt();
		this.curPage = source.readInt();
		this.startRowIdx = source.readInt();
		// Integer's class loader lets readArrayList restore the values that writeList tagged as
		// Integer objects.
		this.displayingPages = source.readArrayList(Integer.class.getClassLoader());
		this.pageSize = source.readInt();
		this.firstPage = source.readInt() == 1 ? true : false;
		this.endRowIdx = source.readInt();
	}

	public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {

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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans are written as ints, true as 1 and false as 0, and read back by comparing with
		// 1.
		dest.writeInt(lastPage ? 1 : 0);
		dest.writeInt(totalRow);
		dest.writeInt(maxPage);
		dest.writeInt(curPage);
		dest.writeInt(startRowIdx);
		// writeList stores a type tag with each Integer, which readArrayList uses to rebuild the
		// list.
		dest.writeList(displayingPages);
		dest.writeInt(pageSize);
		dest.writeInt(firstPage ? 1 : 0);
		dest.writeInt(endRowIdx);
	}

	@Override
	public String toString() {
		// Uses the JSON key names as labels, except for totalRow, which prints under its field
		// name rather than "totalRows".
		return FIELD_LAST_PAGE + " = " + lastPage + ", "
				+ "totalRow = " + totalRow + ", "
				+ FIELD_MAX_PAGE + " = " + maxPage + ", "
				+ FIELD_CUR_PAGE + " = " + curPage + ", "
				+ FIELD_START_ROW_IDX + " = " + startRowIdx + ", "
				+ FIELD_DISPLAYING_PAGES + " = " + displayingPages + ", "
				+ FIELD_PAGE_SIZE + " = " + pageSize + ", "
				+ FIELD_FIRST_PAGE + " = " + firstPage + ", "
				+ FIELD_END_ROW_IDX + " = " + endRowIdx;
	}

}
