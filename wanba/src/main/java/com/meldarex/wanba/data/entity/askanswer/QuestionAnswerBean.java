/*
 * Bundles one answered question: the question, a profile for the question, the answer, a profile
 * for the answer and a tag, each a Parcelable of its own. Gson fills the five parts from the JSON
 * keys question, questionprofile, answer, answerprofile and gametag, and a part missing from the
 * JSON stays null. writeToParcel and the Parcel constructor carry the whole group through one
 * Parcel.
 */
package com.meldarex.wanba.data.entity.askanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 问答回答详情数据
 */

public class QuestionAnswerBean implements Parcelable {

	@SerializedName("question")
	private QuestionBean        question;
	@SerializedName("questionprofile")
	private QuestionProfileBean questionprofile;
	@SerializedName("answer")
	private AnswerBean          answer;
	@SerializedName("answerprofile")
	private AnswerProfileBean   answerprofile;
	@SerializedName("gametag")
	private GametagBean         gametag;

	public AnswerBean getAnswer() {
		return answer;
	}

	public void setAnswer(AnswerBean answer) {
		this.answer = answer;
	}

	public QuestionBean getQuestion() {
		return question;
	}

	public void setQuestion(QuestionBean question) {
		this.question = question;
	}

	public QuestionProfileBean getQuestionprofile() {
		return questionprofile;
	}

	public void setQuestionprofile(QuestionProfileBean questionprofile) {
		this.questionprofile = questionprofile;
	}

	public AnswerProfileBean getAnswerprofile() {
		return answerprofile;
	}

	public void setAnswerprofile(AnswerProfileBean answerprofile) {
		this.answerprofile = answerprofile;
	}

	public GametagBean getGametag() {
		return gametag;
	}

	public void setGametag(GametagBean gametag) {
		this.gametag = gametag;
	}

	public QuestionAnswerBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each part is written with its class name, so null parts round-trip. The reading
		// constructor must take the parts in this same order: question, questionprofile, answer,
		// answerprofile, gametag.
		dest.writeParcelable(this.question, flags);
		dest.writeParcelable(this.questionprofile, flags);
		dest.writeParcelable(this.answer, flags);
		dest.writeParcelable(this.answerprofile, flags);
		dest.writeParcelable(this.gametag, flags);
	}

	protected QuestionAnswerBean(Parcel in) {
		// Each readParcelable gets the expected type's class loader so Parcel can resolve the
		// class name written before that part.
		this.question        = in.readParcelable(QuestionBean.class.getClassLoader());
		this.questionprofile = in.readParcelable(QuestionProfileBean.class.getClassLoader());
		this.answer          = in.readParcelable(AnswerBean.class.getClassLoader());
		this.answerprofile   = in.readParcelable(AnswerProfileBean.class.getClassLoader());
		this.gametag         = in.readParcelable(GametagBean.class.getClassLoader());
	}

	public static final Creator<QuestionAnswerBean> CREATOR = new Creator<QuestionAnswerBean>() {
		@Override
		public QuestionAnswerBean createFromParcel(Parcel source) {
			return new QuestionAnswerBean(source);
		}

		@Override
		public QuestionAnswerBean[] newArray(int size) {
			return new QuestionAnswerBean[size];
		}
	};
}
