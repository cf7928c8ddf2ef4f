/*
 * Holds the game Q&A questions not yet answered: a RangeBean and rows of QuestionAnswerBean, read
 * by Gson from the "range" and "rows" keys. It can be put in a Bundle or Intent as a Parcelable.
 * The write and read steps must stay in the same order, range then rows. getCacheKey derives a
 * per-owner, per-id storage key.
 */
package com.meldarex.wanba.data.entity.competitionanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askanswer.RangeBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏问答-未答的题目
 */
public class AskAnswerlessBean implements Parcelable {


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
     * Plain string concatenation, for example own "u1" and id "7" become "AskAnswerlessBeanu17";
     * null arguments turn into the text "null".
     */
    public static String getCacheKey(String own, String id) {
        return AskAnswerlessBean.class.getSimpleName() + own + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each row is flattened by QuestionAnswerBean's own writeToParcel; a null list is written
        // as -1 and read back as null, not as an empty list.
        dest.writeParcelable(this.range, flags);
        dest.writeTypedList(this.rows);
    }


    public AskAnswerlessBean() {
    }

    protected AskAnswerlessBean(Parcel in) {
        this.range = in.readParcelable(RangeBean.class.getClassLoader());
        this.rows = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
    }

    public static final Parcelable.Creator<AskAnswerlessBean> CREATOR = new Parcelable.Creator<AskAnswerlessBean>() {
        @Override
        public AskAnswerlessBean createFromParcel(Parcel source) {
            return new AskAnswerlessBean(source);
        }

        @Override
        public AskAnswerlessBean[] newArray(int size) {
            return new AskAnswerlessBean[size];
        }
    };
}
