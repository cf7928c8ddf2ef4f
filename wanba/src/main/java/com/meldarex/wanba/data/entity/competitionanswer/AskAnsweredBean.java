/*
 * Holds the game Q&A questions already answered: a RangeBean plus rows of QuestionAnswerBean,
 * filled by Gson from the "range" and "rows" keys. It travels between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor must both handle range first and
 * rows second. getCacheKey gives each own and id pair its own storage key.
 */
package com.meldarex.wanba.data.entity.competitionanswer;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.askanswer.RangeBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏问答-已答的题目
 */
public class AskAnsweredBean implements Parcelable {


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
     * Joins the class simple name, own and id with no separator, so own "u1" and id "7" give
     * "AskAnsweredBeanu17"; a null argument is appended as the text "null".
     */
    public static String getCacheKey(String own, String id) {
        return AskAnsweredBean.class.getSimpleName() + own + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null range is written as a null marker, and a null rows list is written as -1; the
        // constructor reads both back as null.
        dest.writeParcelable(this.range, flags);
        dest.writeTypedList(this.rows);
    }

    public AskAnsweredBean() {
    }

    protected AskAnsweredBean(Parcel in) {
        this.range = in.readParcelable(RangeBean.class.getClassLoader());
        this.rows = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
    }

    public static final Parcelable.Creator<AskAnsweredBean> CREATOR = new Parcelable.Creator<AskAnsweredBean>() {
        @Override
        public AskAnsweredBean createFromParcel(Parcel source) {
            return new AskAnsweredBean(source);
        }

        @Override
        public AskAnsweredBean[] newArray(int size) {
            return new AskAnsweredBean[size];
        }
    };
}
