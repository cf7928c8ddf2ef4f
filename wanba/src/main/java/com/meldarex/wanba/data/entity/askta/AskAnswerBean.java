/*
 * Pairs one PageBean with a list of QuestionAnswerBean rows, filled by Gson from the keys page and
 * rows, and parcels both in order. getCacheKey builds a string key from the class name and two
 * caller strings.
 */
package com.meldarex.wanba.data.entity.askta;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AskAnswerBean implements Parcelable {

    @SerializedName("page")
    private PageBean page;
    @SerializedName("rows")
    private List<QuestionAnswerBean> rows;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<QuestionAnswerBean> getRows() {
        return rows;
    }

    public void setRows(List<QuestionAnswerBean> rows) {
        this.rows = rows;
    }

    /**
     * Joins the strings with no separator. For example, own "u1" and id "7" give
     * "AskAnswerBeanu17", and a null argument becomes the text "null".
     */
    public static String getCacheKey(String own, String id) {
        return AskAnswerBean.class.getSimpleName() + own + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.page, flags);
        // writeTypedList stores the size and then each element without its class name. A null list
        // is stored as size -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(this.rows);
    }

    public AskAnswerBean() {
    }

    protected AskAnswerBean(Parcel in) {
        this.page = in.readParcelable(PageBean.class.getClassLoader());
        // Because element class names are not stored, the list can only be rebuilt through
        // QuestionAnswerBean.CREATOR, so every element must be exactly that type.
        this.rows = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
    }

    public static final Parcelable.Creator<AskAnswerBean> CREATOR = new Parcelable.Creator<AskAnswerBean>() {
        @Override
        public AskAnswerBean createFromParcel(Parcel source) {
            return new AskAnswerBean(source);
        }

        @Override
        public AskAnswerBean[] newArray(int size) {
            return new AskAnswerBean[size];
        }
    };
}
