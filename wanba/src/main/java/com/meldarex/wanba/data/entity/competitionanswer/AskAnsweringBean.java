/*
 * Holds the game Q&A questions currently being answered: a RangeBean and rows of
 * QuestionAnswerBean, mapped by Gson from "range" and "rows". It is passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor keep the same two-step
 * order, range then rows. getCacheKey builds a storage key from the caller's own and id.
 */
package com.meldarex.wanba.data.entity.competitionanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askanswer.RangeBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏问答-答题中题目
 */
public class AskAnsweringBean implements Parcelable {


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
     * The class-name prefix keeps this key apart from the other beans' keys for the same
     * arguments; own "u1" and id "7" give "AskAnsweringBeanu17".
     */
    public static String getCacheKey(String own, String id) {
        return AskAnsweringBean.class.getSimpleName() + own + id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.range, flags);
        dest.writeTypedList(this.rows);
    }

    public AskAnsweringBean() {
    }

    protected AskAnsweringBean(Parcel in) {
        // The RangeBean class loader lets readParcelable find that class; rows are rebuilt one by
        // one through QuestionAnswerBean.CREATOR.
        this.range = in.readParcelable(RangeBean.class.getClassLoader());
        this.rows = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
    }

    public static final Parcelable.Creator<AskAnsweringBean> CREATOR = new Parcelable.Creator<AskAnsweringBean>() {
        @Override
        public AskAnsweringBean createFromParcel(Parcel source) {
            return new AskAnsweringBean(source);
        }

        @Override
        public AskAnsweringBean[] newArray(int size) {
            return new AskAnsweringBean[size];
        }
    };
}
