/*
 * Holds one activity record as Gson fills it from JSON: a list of profiles, a share entry and five
 * text fields. As a Parcelable it can be handed between Android components. Each serialized name
 * equals its field name, so JSON keys map one to one. writeToParcel and the protected Parcel
 * constructor must handle the fields in the same order.
 */
package com.meldarex.wanba.data.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.DataProfileBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionActivityBean implements Parcelable {

	@SerializedName("profiledtos")
	private List<DataProfileBean> profiledtos;
	@SerializedName("share")
	private ActionShareBean      share;
	@SerializedName("tagid")
	private String               tagid;
	@SerializedName("title")
	private String               title;
	@SerializedName("corner")
	private String               corner;
	@SerializedName("desc")
	private String               desc;
	@SerializedName("pic")
	private String               pic;

	public List<DataProfileBean> getProfiledtos() {
		return profiledtos;
	}

	public void setProfiledtos(List<DataProfileBean> profiledtos) {
		this.profiledtos = profiledtos;
	}

	public ActionShareBean getShare() {
		return share;
	}

	public void setShare(ActionShareBean share) {
		this.share = share;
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

	public String getCorner() {
		return corner;
	}

	public void setCorner(String corner) {
		this.corner = corner;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public ActionActivityBean() {
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Field order here is the wire format. The Parcel keeps no names, so the protected constructor
	 * must read the profiles, then share, then the five strings in exactly this sequence, or
	 * values land in the wrong fields.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		// A null list is written as a marker and comes back as null rather than as an empty list.
		dest.writeTypedList(this.profiledtos);
		dest.writeParcelable(this.share, flags);
		dest.writeString(this.tagid);
		dest.writeString(this.title);
		dest.writeString(this.corner);
		dest.writeString(this.desc);
		dest.writeString(this.pic);
	}

	protected ActionActivityBean(Parcel in) {
		// The list is rebuilt through the profile type's CREATOR, matching how writeTypedList
		// wrote each element with its own writeToParcel.
		this.profiledtos = in.createTypedArrayList(DataProfileBean.CREATOR);
		this.share       = in.readParcelable(ActionShareBean.class.getClassLoader());
		this.tagid       = in.readString();
		this.title       = in.readString();
		this.corner      = in.readString();
		this.desc        = in.readString();
		this.pic         = in.readString();
	}

	public static final Parcelable.Creator<ActionActivityBean> CREATOR = new Parcelable.Creator<ActionActivityBean>() {
		@Override public ActionActivityBean createFromParcel(Parcel source) {
			return new ActionActivityBean(source);
		}

		@Override public ActionActivityBean[] newArray(int size) {
			return new ActionActivityBean[size];
		}
	};
}
