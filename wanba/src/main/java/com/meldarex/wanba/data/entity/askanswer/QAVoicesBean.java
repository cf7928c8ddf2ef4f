/*
 * Holds one voice entry as a time string and a url string, parsed from JSON with Gson and passed
 * between components as a Parcelable.
 */
package com.meldarex.wanba.data.entity.askanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答语音
 */

public class QAVoicesBean implements Parcelable {

	@SerializedName("time") private String time;
	@SerializedName("url")  private String url;

	public QAVoicesBean objectFromData(String str) {
		return new Gson().fromJson(str, QAVoicesBean.class);
	}

	/**
	 * The value under key is read with getString, so it may be a nested object or a string holding
	 * JSON, and Gson then parses that text either way. On a JSONException the stack trace is
	 * printed and the result is null.
	 */
	public QAVoicesBean objectFromData(String str, String key) {
		QAVoicesBean objectType = null;
		try {
			JSONObject jsonObject = new JSONObject(str);
			objectType = new Gson().fromJson(jsonObject.getString(key), QAVoicesBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objectType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public QAVoicesBean() {
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Time is written before url, and the constructor reads them back in that order.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.time);
		dest.writeString(this.url);
	}

	protected QAVoicesBean(Parcel in) {
		this.time = in.readString();
		this.url  = in.readString();
	}

	public static final Parcelable.Creator<QAVoicesBean> CREATOR = new Parcelable.Creator<QAVoicesBean>() {
		@Override public QAVoicesBean createFromParcel(Parcel source) {
			return new QAVoicesBean(source);
		}

		@Override public QAVoicesBean[] newArray(int size) {
			return new QAVoicesBean[size];
		}
	};
}
