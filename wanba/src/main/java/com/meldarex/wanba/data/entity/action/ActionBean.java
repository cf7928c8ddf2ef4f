/*
 * Wraps one activity response, made of paging data, the activity header and its rows, as parsed by
 * Gson and carried between components as a Parcelable. getCacheKey builds a string key from the
 * class name and two caller values.
 */
package com.meldarex.wanba.data.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.tiptop.TiptopRowBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionBean implements Parcelable {

	@SerializedName("page")
	private PageBean                 page;
	@SerializedName("activity")
	private ActionActivityBean       activity;
	@SerializedName("rows")
	private List<TiptopRowBean>      rows;

	public PageBean getPage() {
		return page;
	}

	public void setPage(PageBean page) {
		this.page = page;
	}

	public ActionActivityBean getActivity() {
		return activity;
	}

	public void setActivity(ActionActivityBean activity) {
		this.activity = activity;
	}

	public List<TiptopRowBean> getRows() {
		return rows;
	}

	public void setRows(List<TiptopRowBean> rows) {
		this.rows = rows;
	}

	/**
	 * The simple class name is prefixed so that keys for this type differ from those other beans
	 * build from the same values. For example, own "u1" and id "42" give "ActionBeanu142", and a
	 * null argument appears as the text null.
	 */
	public static String getCacheKey(String own, String id) {
		return ActionBean.class.getSimpleName() + own + id;
	}

	public ActionBean() {
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * The protected constructor reads page, activity and rows back in this same order.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.page, flags);
		dest.writeParcelable(this.activity, flags);
		dest.writeTypedList(this.rows);
	}

	protected ActionBean(Parcel in) {
		this.page     = in.readParcelable(PageBean.class.getClassLoader());
		this.activity = in.readParcelable(ActionActivityBean.class.getClassLoader());
		this.rows     = in.createTypedArrayList(TiptopRowBean.CREATOR);
	}

	public static final Parcelable.Creator<ActionBean> CREATOR = new Parcelable.Creator<ActionBean>() {
		@Override public ActionBean createFromParcel(Parcel source) {
			return new ActionBean(source);
		}

		@Override public ActionBean[] newArray(int size) {
			return new ActionBean[size];
		}
	};
}
