package com.meldarex.gamenews.model.tagdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a tag page (also a saved favourite): its archive id, the layout type the list
 * draws it with, and its contents (one article, or several for the multi-title layout).
 */
public class Row implements Parcelable {

	@SerializedName("archiveid")
	private String mArchiveid;

	@SerializedName("type")
	private int mType;

	@SerializedName("contents")
	private List<Content> mContents;

	public Row() {
	}

	public String getArchiveid() {
		return mArchiveid;
	}

	public void setArchiveid(String archiveid) {
		mArchiveid = archiveid;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public List<Content> getContents() {
		return mContents;
	}

	public void setContents(List<Content> contents) {
		mContents = contents;
	}

	public Row(Parcel source) {
		mArchiveid = source.readString();
		mType = source.readInt();
		mContents = new ArrayList<Content>();
		source.readTypedList(mContents, Content.CREATOR);
	}

	public static final Parcelable.Creator<Row> CREATOR = new Parcelable.Creator<Row>() {

		@Override
		public Row createFromParcel(Parcel source) {
			return new Row(source);
		}

		@Override
		public Row[] newArray(int size) {
			return new Row[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mArchiveid);
		dest.writeInt(mType);
		dest.writeTypedList(mContents);
	}
}
