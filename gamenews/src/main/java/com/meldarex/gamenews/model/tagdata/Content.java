/*
 * Holds one article, either parsed by Gson or assembled by hand through the public setters, and
 * passes it between components as a Parcelable. The Parcel constructor reads the eight strings in
 * exactly the order writeToParcel writes them. A new field must therefore be added at the same
 * position in both methods, or every later value shifts.
 */
package com.meldarex.gamenews.model.tagdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One article of a row: title, description, picture and icon urls, jump target (jt must be
 * numeric, ji the id or url), read count and publish time. Every field has a setter so a saved
 * favourite can be rebuilt.
 */
public class Content implements Parcelable {

	@SerializedName("title")
	private String mTitle;

	@SerializedName("desc")
	private String mDesc;

	@SerializedName("picurl")
	private String mPicurl;

	@SerializedName("iconurl")
	private String mIconurl;

	@SerializedName("jt")
	private String mJt;

	@SerializedName("ji")
	private String mJi;

	/**
	 * The read count and publish time are kept as the raw strings sent. Nothing here parses or
	 * checks them, so any text passes through unchanged.
	 */
	@SerializedName("readnum")
	private String mReadnum;

	@SerializedName("publishtime")
	private String mPublishtime;

	/**
	 * Lets Gson and hand-built copies start empty before their fields are filled. It must be kept
	 * because the Parcel constructor would otherwise hide the default one.
	 */
	public Content() {
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getDesc() {
		return mDesc;
	}

	public void setDesc(String desc) {
		mDesc = desc;
	}

	public String getPicurl() {
		return mPicurl;
	}

	public void setPicurl(String picurl) {
		mPicurl = picurl;
	}

	public String getIconurl() {
		return mIconurl;
	}

	public void setIconurl(String iconurl) {
		mIconurl = iconurl;
	}

	public String getJt() {
		return mJt;
	}

	public void setJt(String jt) {
		mJt = jt;
	}

	public String getJi() {
		return mJi;
	}

	public void setJi(String ji) {
		mJi = ji;
	}

	public String getReadnum() {
		return mReadnum;
	}

	public void setReadnum(String readnum) {
		mReadnum = readnum;
	}

	public String getPublishtime() {
		return mPublishtime;
	}

	public void setPublishtime(String publishtime) {
		mPublishtime = publishtime;
	}

	public Content(Parcel source) {
		mTitle = source.readString();
		mDesc = source.readString();
		mPicurl = source.readString();
		mIconurl = source.readString();
		mJt = source.readString();
		mJi = source.readString();
		mReadnum = source.readString();
		mPublishtime = source.readString();
	}

	/**
	 * Android looks this field up by name when unparcelling. The tagdata Row also passes it to
	 * readTypedList to rebuild its contents list, so a Row's contents depend on this order of
	 * reads.
	 */
	public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {

		@Override
		public Content createFromParcel(Parcel source) {
			return new Content(source);
		}

		@Override
		public Content[] newArray(int size) {
			return new Content[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTitle);
		dest.writeString(mDesc);
		dest.writeString(mPicurl);
		dest.writeString(mIconurl);
		dest.writeString(mJt);
		dest.writeString(mJi);
		dest.writeString(mReadnum);
		dest.writeString(mPublishtime);
	}
}
