/*
 * One entry in an activity list: four strings filled by Gson from JSON keys of the same names and
 * flattened into a Parcel for handing between components.
 */
package com.meldarex.wanba.data.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActionListItemBean implements Parcelable {

	@SerializedName("corner")
	private String corner;
	@SerializedName("pic")
	private String pic;
	@SerializedName("tagid")
	private String tagid;
	@SerializedName("title")
	private String title;

	public String getCorner() {
		return corner;
	}

	public void setCorner(String corner) {
		this.corner = corner;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ActionListItemBean() {
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * The four strings are written in a fixed order with no names. The protected constructor reads
	 * corner, pic, tagid and title in that same order, so a new field must be appended at the same
	 * position in both places.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.corner);
		dest.writeString(this.pic);
		dest.writeString(this.tagid);
		dest.writeString(this.title);
	}

	/**
	 * Null strings survive the round trip, since writeString records null and readString returns
	 * it.
	 */
	protected ActionListItemBean(Parcel in) {
		this.corner = in.readString();
		this.pic    = in.readString();
		this.tagid  = in.readString();
		this.title  = in.readString();
	}

	public static final Parcelable.Creator<ActionListItemBean> CREATOR = new Parcelable.Creator<ActionListItemBean>() {
		@Override public ActionListItemBean createFromParcel(Parcel source) {
			return new ActionListItemBean(source);
		}

		@Override public ActionListItemBean[] newArray(int size) {
			return new ActionListItemBean[size];
		}
	};
}
