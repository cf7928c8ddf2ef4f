/*
 * One time-limit choice parsed by Gson and parcelled: the duration as a long and the points as
 * text.
 */
package com.meldarex.wanba.data.entity.tiptop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One time-limit option for a question: time in milliseconds and the points it costs.
 */
public class QuestionScoreAndTimelimitBean implements Parcelable {

    /**
     * Milliseconds as a long; for example 3600000 is one hour. A missing key leaves 0.
     */
    @SerializedName("time")
    private long time;
    @SerializedName("score")
    private String score;

    public long getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A long is written here and must be read back with readLong, followed by the score
        // string, in the constructor below.
        dest.writeLong(this.time);
        dest.writeString(this.score);
    }

    public QuestionScoreAndTimelimitBean() {
    }

    protected QuestionScoreAndTimelimitBean(Parcel in) {
        this.time = in.readLong();
        this.score = in.readString();
    }

    public static final Parcelable.Creator<QuestionScoreAndTimelimitBean> CREATOR = new Parcelable.Creator<QuestionScoreAndTimelimitBean>() {
        @Override
        public QuestionScoreAndTimelimitBean createFromParcel(Parcel source) {
            return new QuestionScoreAndTimelimitBean(source);
        }

        @Override
        public QuestionScoreAndTimelimitBean[] newArray(int size) {
            return new QuestionScoreAndTimelimitBean[size];
        }
    };
}
