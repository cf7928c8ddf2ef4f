/*
 * Holds two lists of Used tag entries taken from the "unused" and "used" JSON keys and parcels
 * them as typed lists, unused first and used second. Both lists share the Used type, so only their
 * position in the Parcel tells them apart.
 */
package com.meldarex.gamenews.model.topictags;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopicTags implements Parcelable {

	private static final String FIELD_UNUSED = "unused";
	private static final String FIELD_USED = "used";

	@SerializedName(FIELD_UNUSED)
	private List<Used> mUnuseds;

	@SerializedName(FIELD_USED)
	private List<Used> mUseds;

	public TopicTags() {
		super();
	}

	public void setUnuseds(List<Used> unused) {
		mUnuseds = unused;
	}

	public List<Used> getUnuseds() {
		return mUnuseds;
	}

	public void setUseds(List<Used> used) {
		mUseds = used;
	}

	public List<Used> getUseds() {
		return mUseds;
	}

	/**
	 * Must read the unused list before the used list, as writeToParcel writes them; swapping
	 * either side would swap the two lists. Each list is a fresh ArrayList that readTypedList
	 * fills through Used.CREATOR.
	 */
	public TopicTags(Parcel source) {
		this.mUnuseds = new ArrayList<Used>();
		source.readTypedList(mUnuseds, Used.CREATOR);
		this.mUseds = new ArrayList<Used>();
		source.readTypedList(mUseds, Used.CREATOR);
	}

	public static final Parcelable.Creator<TopicTags> CREATOR = new Parcelable.Creator<TopicTags>() {

		@Override
		public TopicTags createFromParcel(Parcel source) {
			return new TopicTags(source);
		}

		@Override
		public TopicTags[] newArray(int size) {
			return new TopicTags[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mUnuseds);
		dest.writeTypedList(mUseds);
	}

	@Override
	public String toString() {
		return "unuseds = " + mUnuseds + ", "
				+ "useds = " + mUseds;
	}

}
