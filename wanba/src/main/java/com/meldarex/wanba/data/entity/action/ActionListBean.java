/*
 * Holds one page of an activity list, paging data plus item rows, as parsed by Gson and passed
 * between components as a Parcelable, with a cache key helper shaped like the one on ActionBean.
 */
package com.meldarex.wanba.data.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.PageBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionListBean implements Parcelable {

	@SerializedName("page")
	private PageBean                 page;
	@SerializedName("rows")
	private List<ActionListItemBean> rows;

	public PageBean getPage() {
		return page;
	}

	public void setPage(PageBean page) {
		this.page = page;
	}

	public List<ActionListItemBean> getRows() {
		return rows;
	}

	public void setRows(List<ActionListItemBean> rows) {
		this.rows = rows;
	}

	/**
	 * This uses the same scheme with this class's name, so own "u1" and id "42" give
	 * "ActionListBeanu142". The prefixes already differ at their seventh character, so such a key
	 * never equals an ActionBean key.
	 */
	public static String getCacheKey(String own, String id) {
		return ActionListBean.class.getSimpleName() + own + id;
	}

	public ActionListBean() {
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.page, flags);
		dest.writeTypedList(this.rows);
	}

	/**
	 * Rows are rebuilt with the item CREATOR after page, in the order writeToParcel wrote them.
	 */
	protected ActionListBean(Parcel in) {
		this.page = in.readParcelable(PageBean.class.getClassLoader());
		this.rows = in.createTypedArrayList(ActionListItemBean.CREATOR);
	}

	public static final Parcelable.Creator<ActionListBean> CREATOR = new Parcelable.Creator<ActionListBean>() {
		@Override public ActionListBean createFromParcel(Parcel source) {
			return new ActionListBean(source);
		}

		@Override public ActionListBean[] newArray(int size) {
			return new ActionListBean[size];
		}
	};
}
