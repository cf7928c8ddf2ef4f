/*
 * Carries one answer: identifiers, a time, counts, a structured body, a rich-text body and a voice
 * entry, all filled by Gson from JSON and passed between components as a Parcelable. Counts and
 * the time are kept as strings exactly as the JSON gives them, so callers parse them when they
 * need numbers. The nested body and voice objects are written and read through their own
 * Parcelable code inside this object's writeToParcel and Parcel constructor.
 */
package com.meldarex.wanba.data.entity.askanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 问答回答
 */

public class AnswerBean implements Parcelable {

	@SerializedName("agreestatus")
	private String                   agreestatus;
	@SerializedName("agreesum")
	private String                   agreesum;
	@SerializedName("answerid")
	private String                   answerid;
	@SerializedName("answertime")
	private String                   answertime;
	@SerializedName("body")
	private AnswerQuestionBodyBean   body;
	@SerializedName("profileid")
	private String                   profileid;
	@SerializedName("viewsum")
	private String                   viewsum;
	@SerializedName("replysum")
	private String                   replysum;
	@SerializedName("richbody")
	private String                   richbody;
	/**
	 * Declared on one line unlike the others, this field is mapped the same way from the JSON key
	 * voice and is the last value in the Parcel layout.
	 */
	@SerializedName("voice") private AnswerQuestionVoiceBean voice;

	public String getAgreestatus() {
		return agreestatus;
	}

	public void setAgreestatus(String agreestatus) {
		this.agreestatus = agreestatus;
	}

	public String getAgreesum() {
		return agreesum;
	}

	public void setAgreesum(String agreesum) {
		this.agreesum = agreesum;
	}

	public String getAnswerid() {
		return answerid;
	}

	public void setAnswerid(String answerid) {
		this.answerid = answerid;
	}

	public String getAnswertime() {
		return answertime;
	}

	public void setAnswertime(String answertime) {
		this.answertime = answertime;
	}

	public AnswerQuestionBodyBean getBody() {
		return body;
	}

	public void setBody(AnswerQuestionBodyBean body) {
		this.body = body;
	}

	public String getProfileid() {
		return profileid;
	}

	public void setProfileid(String profileid) {
		this.profileid = profileid;
	}

	public String getViewsum() {
		return viewsum;
	}

	public void setViewsum(String viewsum) {
		this.viewsum = viewsum;
	}

	public String getReplysum() {
		return replysum;
	}

	public void setReplysum(String replysum) {
		this.replysum = replysum;
	}

	public String getRichbody() {
		return richbody;
	}

	public void setRichbody(String richbody) {
		this.richbody = richbody;
	}

	public AnswerQuestionVoiceBean getVoice() {
		return voice;
	}

	public void setVoice(AnswerQuestionVoiceBean voice) {
		this.voice = voice;
	}

	public AnswerBean() {
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * The order here is the Parcel layout: four strings, the body, four more strings, then the
	 * voice. The constructor reads in this same sequence, so a field added here must be read at
	 * the matching position.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.agreestatus);
		dest.writeString(this.agreesum);
		dest.writeString(this.answerid);
		dest.writeString(this.answertime);
		// writeParcelable records the body's class name before its contents, so a null body is
		// written as a marker and read back as null.
		dest.writeParcelable(this.body, flags);
		dest.writeString(this.profileid);
		dest.writeString(this.viewsum);
		dest.writeString(this.replysum);
		dest.writeString(this.richbody);
		dest.writeParcelable(voice, flags);
	}

	protected AnswerBean(Parcel in) {
		this.agreestatus = in.readString();
		this.agreesum    = in.readString();
		this.answerid    = in.readString();
		this.answertime  = in.readString();
		// The class loader lets Parcel resolve the written class name to the body's CREATOR.
		this.body        = in.readParcelable(AnswerQuestionBodyBean.class.getClassLoader());
		this.profileid   = in.readString();
		this.viewsum     = in.readString();
		this.replysum    = in.readString();
		this.richbody    = in.readString();

		this.voice = in.readParcelable(AnswerQuestionVoiceBean.class.getClassLoader());
	}

	public static final Parcelable.Creator<AnswerBean> CREATOR = new Parcelable.Creator<AnswerBean>() {
		@Override public AnswerBean createFromParcel(Parcel source) {
			return new AnswerBean(source);
		}

		@Override public AnswerBean[] newArray(int size) {
			return new AnswerBean[size];
		}
	};
}
