/*
 * Voice attachment data parsed by Gson and parcelled as two strings. Both fields are read-only
 * after parsing.
 */
package com.meldarex.wanba.data.entity.askanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Voice attachment of a question or answer: url of the audio and its length in milliseconds.
 */
public class AnswerQuestionVoiceBean implements Parcelable {

    @SerializedName("url")
    private String url;
    /**
     * Length in milliseconds as text, for example "15000" for 15 seconds; it must be parsed before
     * use as a number.
     */
    @SerializedName("time")
    private String time;

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The url is written first and the time second, and the Parcel constructor reads them back
        // in that order.
        dest.writeString(this.url);
        dest.writeString(this.time);
    }

    public AnswerQuestionVoiceBean() {
    }

    protected AnswerQuestionVoiceBean(Parcel in) {
        this.url = in.readString();
        this.time = in.readString();
    }

    public static final Parcelable.Creator<AnswerQuestionVoiceBean> CREATOR = new Parcelable.Creator<AnswerQuestionVoiceBean>() {
        @Override
        public AnswerQuestionVoiceBean createFromParcel(Parcel source) {
            return new AnswerQuestionVoiceBean(source);
        }

        @Override
        public AnswerQuestionVoiceBean[] newArray(int size) {
            return new AnswerQuestionVoiceBean[size];
        }
    };
}
