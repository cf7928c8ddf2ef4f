/*
 * Holds a question's content, a text and a list of picture strings, parsed from JSON with Gson and
 * flattened into a Parcel. The two objectFromData helpers build a fresh instance and never touch
 * the receiver, so any instance, even an empty one, can act as the factory.
 */
package com.meldarex.wanba.data.entity.askanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 问题内容
 */

public class AnswerQuestionBodyBean implements Parcelable {

	@SerializedName("text")
	private String       text;
	@SerializedName("pic")
	private List<String> pic;

	public AnswerQuestionBodyBean objectFromData(String str) {
		return new Gson().fromJson(str, AnswerQuestionBodyBean.class);
	}

	/**
	 * Parses str as a JSON object and takes the value under key as text, which turns a nested
	 * object back into JSON text, before Gson parses it. A malformed str or a missing key throws
	 * JSONException, which is printed and yields null. A Gson parse error is not caught.
	 */
	public AnswerQuestionBodyBean objectFromData(String str, String key) {
		AnswerQuestionBodyBean objectType = null;
		try {
			JSONObject jsonObject = new JSONObject(str);
			objectType = new Gson().fromJson(jsonObject.getString(key), AnswerQuestionBodyBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return objectType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<String> getPic() {
		return pic;
	}

	public void setPic(List<String> pic) {
		this.pic = pic;
	}

	public AnswerQuestionBodyBean() {
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
		dest.writeStringList(this.pic);
	}

	protected AnswerQuestionBodyBean(Parcel in) {
		this.text = in.readString();
		this.pic  = in.createStringArrayList();
	}

	public static final Parcelable.Creator<AnswerQuestionBodyBean> CREATOR = new Parcelable.Creator<AnswerQuestionBodyBean>() {
		@Override public AnswerQuestionBodyBean createFromParcel(Parcel source) {
			return new AnswerQuestionBodyBean(source);
		}

		@Override public AnswerQuestionBodyBean[] newArray(int size) {
			return new AnswerQuestionBodyBean[size];
		}
	};
}
