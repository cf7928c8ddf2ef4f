/*
 * Holds one block of text and image-URL strings read from JSON, with @SerializedName tying each
 * field to its key through the FIELD_ constants. It is a Parcelable so it can be passed between
 * Android components. The Parcel constructor and writeToParcel must keep the same field order,
 * because strings are read back by position, not by name.
 */
package com.meldarex.gamenews.model.tagdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Head implements Parcelable {

	private static final String FIELD_JT = "jt";
	private static final String FIELD_PICURL = "picurl";
	private static final String FIELD_TITLE = "title";
	private static final String FIELD_ICONURL = "iconurl";
	private static final String FIELD_DESC = "desc";
	private static final String FIELD_JI = "ji";

	@SerializedName(FIELD_JT)
	private String mJt;

	@SerializedName(FIELD_PICURL)
	private String mPicurl;

	@SerializedName(FIELD_TITLE)
	private String mTitle;

	@SerializedName(FIELD_ICONURL)
	private String mIconurl;

	@SerializedName(FIELD_DESC)
	private String mDesc;

	@SerializedName(FIELD_JI)
	private String mJi;

	/**
	 * Leaves all six fields null until setters or a JSON mapper fill them.
	 */
	public Head() {
		super();
	}

	public void setJt(String jt) {
		mJt = jt;
	}

	public String getJt() {
		return mJt;
	}

	public void setPicurl(String picurl) {
		mPicurl = picurl;
	}

	public String getPicurl() {
		return mPicurl;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setIconurl(String iconurl) {
		mIconurl = iconurl;
	}

	public String getIconurl() {
		return mIconurl;
	}

	public void setDesc(String desc) {
		mDesc = desc;
	}

	public String getDesc() {
		return mDesc;
	}

	public void setJi(String ji) {
		mJi = ji;
	}

	public String getJi() {
		return mJi;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: jt, picurl, title, iconurl, desc, ji.
	 * Adding or moving a field in one method but not the other shifts every later value into the
	 * wrong field.
	 */
	public Head(Parcel source) {
		this.mJt = source.readString();
		this.mPicurl = source.readString();
		this.mTitle = source.readString();
		this.mIconurl = source.readString();
		this.mDesc = source.readString();
		this.mJi = source.readString();
	}

	/**
	 * Parcel readers, including readTypedList in TagData, use this to rebuild single Head objects
	 * and arrays of them.
	 */
	public static final Parcelable.Creator<Head> CREATOR = new Parcelable.Creator<Head>() {

		@Override
		public Head createFromParcel(Parcel source) {
			return new Head(source);
		}

		@Override
		public Head[] newArray(int size) {
			return new Head[size];
		}
	};

	/**
	 * Zero because the object carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mJt);
		dest.writeString(mPicurl);
		dest.writeString(mTitle);
		dest.writeString(mIconurl);
		dest.writeString(mDesc);
		dest.writeString(mJi);
	}

	/**
	 * Labels each value with its JSON key, so a null field prints as "null".
	 */
	@Override
	public String toString() {
		return FIELD_JT + " = " + mJt + ", "
				+ FIELD_PICURL + " = " + mPicurl + ", "
				+ FIELD_TITLE + " = " + mTitle + ", "
				+ FIELD_ICONURL + " = " + mIconurl + ", "
				+ FIELD_DESC + " = " + mDesc + ", "
				+ FIELD_JI + " = " + mJi;
	}

}
