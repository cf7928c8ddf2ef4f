/*
 * Groups a list of Head entries, one Page and a list of Row entries decoded from the "head",
 * "page" and "rows" JSON keys. It parcels them in that order by delegating to each element's own
 * Parcelable code.
 */
package com.meldarex.gamenews.model.tagdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TagData implements Parcelable {

	private static final String FIELD_HEAD = "head";
	private static final String FIELD_PAGE = "page";
	private static final String FIELD_ROWS = "rows";

	@SerializedName(FIELD_HEAD)
	private List<Head> mHeads;

	@SerializedName(FIELD_PAGE)
	private Page mPage;

	@SerializedName(FIELD_ROWS)
	private List<Row> mRows;

	public TagData() {
		super();
	}

	public void setHeads(List<Head> head) {
		mHeads = head;
	}

	public List<Head> getHeads() {
		return mHeads;
	}

	public void setPage(Page page) {
		mPage = page;
	}

	public Page getPage() {
		return mPage;
	}

	public void setRows(List<Row> rows) {
		mRows = rows;
	}

	public List<Row> getRows() {
		return mRows;
	}

	/**
	 * Creates new lists before readTypedList fills them, so an object rebuilt from a Parcel holds
	 * ArrayList instances for heads and rows. The read order of head list, page, then row list
	 * must match writeToParcel.
	 */
	public TagData(Parcel source) {
		this.mHeads = new ArrayList<Head>();
		source.readTypedList(mHeads, Head.CREATOR);
		// Page's class loader lets readParcelable find Page.CREATOR for the nested object written
		// by writeParcelable.
		this.mPage = source.readParcelable(Page.class.getClassLoader());
		this.mRows = new ArrayList<Row>();
		source.readTypedList(mRows, Row.CREATOR);
	}

	public static final Parcelable.Creator<TagData> CREATOR = new Parcelable.Creator<TagData>() {

		@Override
		public TagData createFromParcel(Parcel source) {
			return new TagData(source);
		}

		@Override
		public TagData[] newArray(int size) {
			return new TagData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList stores only element contents, not class names, so the reader must supply
		// Head.CREATOR and Row.CREATOR.
		dest.writeTypedList(mHeads);
		dest.writeParcelable(mPage, flags);
		dest.writeTypedList(mRows);
	}

	@Override
	public String toString() {
		return "heads = " + mHeads + ", "
				+ FIELD_PAGE + " = " + mPage + ", "
				+ FIELD_ROWS + " = " + mRows;
	}

}
