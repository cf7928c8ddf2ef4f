/*
 * Holds the server response returned after questions are answered: a RangeBean and rows of
 * QuestionAnswerBean, mapped from "range" and "rows". It has the same Parcelable layout as the
 * other question beans in this package, range first and then rows. getCacheKey keys stored copies
 * by owner and id.
 */
package com.meldarex.wanba.data.entity.competitionanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askanswer.RangeBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏问答-答完题目之后的响应
 */
public class CompetitionAnswerBean implements Parcelable {
    @SerializedName("range")
    private RangeBean range;
    @SerializedName("rows")
    private List<QuestionAnswerBean> rows;


    public RangeBean getRange() {
        return range;
    }

    public void setRange(RangeBean range) {
        this.range = range;
    }

    public List<QuestionAnswerBean> getRows() {
        return rows;
    }

    public void setRows(List<QuestionAnswerBean> rows) {
        this.rows = rows;
    }

    /**
     * Own "u1" and id "7" give "CompetitionAnswerBeanu17". The class-name prefix separates this
     * cache entry from those of the beans with the same shape.
     */
    public static String getCacheKey(String own, String id) {
        return CompetitionAnswerBean.class.getSimpleName() + own + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If this order changes, the Parcel constructor must change with it, or range and rows are
        // read from each other's bytes.
        dest.writeParcelable(this.range, flags);
        dest.writeTypedList(this.rows);
    }

    public CompetitionAnswerBean() {
    }

    protected CompetitionAnswerBean(Parcel in) {
        this.range = in.readParcelable(RangeBean.class.getClassLoader());
        this.rows = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
    }

    public static final Parcelable.Creator<CompetitionAnswerBean> CREATOR = new Parcelable.Creator<CompetitionAnswerBean>() {
        @Override
        public CompetitionAnswerBean createFromParcel(Parcel source) {
            return new CompetitionAnswerBean(source);
        }

        @Override
        public CompetitionAnswerBean[] newArray(int size) {
            return new CompetitionAnswerBean[size];
        }
    };
}
