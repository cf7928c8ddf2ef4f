/*
 * Holds a question tag as two strings, tagname and tagid, read from JSON by Gson or the
 * objectFromData helpers and flattened into a Parcel.
 */
package com.meldarex.wanba.data.entity.askanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 问答标签
 */

public class GametagBean implements Parcelable {

	@SerializedName("tagname") private String tagname;
	@SerializedName("tagid")   private String tagid;

	public GametagBean objectFromData(String str) {
		return new Gson().fromJson(str, GametagBean.class);
	}

	/**
	 * Looks up key in the outer JSON object first, so for str {"tag":{"tagid":"3"}} and key "tag"
	 * only the inner object is parsed. If str is not JSON or key is absent, the JSONException is
	 * printed and null is returned.
	 */
	public GametagBean objectFromData(String str, String key) {
		GametagBean objectType = null;
		try {
			JSONObject jsonObject = new JSONObject(str);
			objectType = new Gson().fromJson(jsonObject.getString(key), GametagBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objectType;
	}

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public GametagBean() {
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.tagname);
		dest.writeString(this.tagid);
	}

	protected GametagBean(Parcel in) {
		this.tagname = in.readString();
		this.tagid   = in.readString();
	}

	public static final Parcelable.Creator<GametagBean> CREATOR = new Parcelable.Creator<GametagBean>() {
		@Override public GametagBean createFromParcel(Parcel source) {
			return new GametagBean(source);
		}

		@Override public GametagBean[] newArray(int size) {
			return new GametagBean[size];
		}
	};
}
