/*
 * Describes one topic tag: its id, name, icon URL and a selected value, each mapped from a JSON
 * key via the FIELD_ constants. It is a Parcelable so it can be passed between components. All
 * four values, including selected, are kept as strings exactly as received, and the Parcel
 * constructor reads them in the same order writeToParcel writes them.
 */
package com.meldarex.gamenews.model.topictags;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Used implements Parcelable {

	private static final String FIELD_SELECTED = "selected";
	private static final String FIELD_ICONURL = "iconurl";
	private static final String FIELD_TAGNAME = "tagname";
	private static final String FIELD_TAGID = "tagid";

	@SerializedName(FIELD_SELECTED)
	private String mSelected;

	@SerializedName(FIELD_ICONURL)
	private String mIconurl;

	@SerializedName(FIELD_TAGNAME)
	private String mTagname;

	@SerializedName(FIELD_TAGID)
	private String mTagid;

	/**
	 * Leaves all four fields null until they are set.
	 */
	public Used() {
		super();
	}

	public void setSelected(String selected) {
		mSelected = selected;
	}

	public String getSelected() {
		return mSelected;
	}

	public void setIconurl(String iconurl) {
		mIconurl = iconurl;
	}

	public String getIconurl() {
		return mIconurl;
	}

	public void setTagname(String tagname) {
		mTagname = tagname;
	}

	public String getTagname() {
		return mTagname;
	}

	public void setTagid(String tagid) {
		mTagid = tagid;
	}

	public String getTagid() {
		return mTagid;
	}

	/**
	 * Reads selected, iconurl, tagname, then tagid, the same order as writeToParcel. TopicTags
	 * rebuilds each list element through this constructor via CREATOR.
	 */
	public Used(Parcel source) {
		this.mSelected = source.readString();
		this.mIconurl = source.readString();
		this.mTagname = source.readString();
		this.mTagid = source.readString();
	}

	/**
	 * readTypedList in TopicTags calls createFromParcel once per element.
	 */
	public static final Parcelable.Creator<Used> CREATOR = new Parcelable.Creator<Used>() {

		@Override
		public Used createFromParcel(Parcel source) {
			return new Used(source);
		}

		@Override
		public Used[] newArray(int size) {
			return new Used[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mSelected);
		dest.writeString(mIconurl);
		dest.writeString(mTagname);
		dest.writeString(mTagid);
	}

	/**
	 * Prints each value under its JSON key name.
	 */
	@Override
	public String toString() {
		return FIELD_SELECTED + " = " + mSelected + ", "
				+ FIELD_ICONURL + " = " + mIconurl + ", "
				+ FIELD_TAGNAME + " = " + mTagname + ", "
				+ FIELD_TAGID + " = " + mTagid;
	}

}
