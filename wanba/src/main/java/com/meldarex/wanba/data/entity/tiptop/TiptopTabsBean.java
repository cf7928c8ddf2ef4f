/*
 * Carries a list of tab descriptions and a list of question configuration entries, filled by Gson
 * from the "rows" and "questionconfig" keys and passed between components as a Parcelable. It also
 * builds a string cache key from its class name and two arguments.
 */
package com.meldarex.wanba.data.entity.tiptop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TiptopTabsBean implements Parcelable {

    @SerializedName("questionconfig")
    private ArrayList<QuestionScoreAndTimelimitBean> questionconfig;
    @SerializedName("rows")
    private List<TiptopTabBean> rows;

    public ArrayList<QuestionScoreAndTimelimitBean> getQuestionconfig() {
        return questionconfig;
    }

    public void setQuestionconfig(ArrayList<QuestionScoreAndTimelimitBean> questionconfig) {
        this.questionconfig = questionconfig;
    }

    public List<TiptopTabBean> getRows() {
        return rows;
    }

    public void setRows(List<TiptopTabBean> rows) {
        this.rows = rows;
    }

    /**
     * Uses the same scheme as TiptopBean.getCacheKey but with the prefix "TiptopTabsBean", so the
     * two types never produce the same key for equal arguments.
     */
    public static String getCacheKey(String index, String questionId) {
        return TiptopTabsBean.class.getSimpleName() + index + questionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.questionconfig);
        dest.writeTypedList(this.rows);
    }

    public TiptopTabsBean() {
    }

    protected TiptopTabsBean(Parcel in) {
        // createTypedArrayList returns an ArrayList, which fits the ArrayList-typed questionconfig
        // field; a list that was written as null comes back as null.
        this.questionconfig = in.createTypedArrayList(QuestionScoreAndTimelimitBean.CREATOR);
        this.rows = in.createTypedArrayList(TiptopTabBean.CREATOR);
    }

    public static final Parcelable.Creator<TiptopTabsBean> CREATOR = new Parcelable.Creator<TiptopTabsBean>() {
        @Override
        public TiptopTabsBean createFromParcel(Parcel source) {
            return new TiptopTabsBean(source);
        }

        @Override
        public TiptopTabsBean[] newArray(int size) {
            return new TiptopTabsBean[size];
        }
    };

}
