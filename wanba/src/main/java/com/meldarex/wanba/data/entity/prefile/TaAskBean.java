/*
 * Same shape as the other prefile beans: a page of question-and-answer rows and a profile, read
 * from the JSON keys "page", "rows" and "profile". Here the profile is a GameExpertBean, not a
 * DataProfileBean. The Parcelable code writes and reads page, rows and profile in one fixed order,
 * and CREATOR routes unparcelling to the protected constructor.
 */
package com.meldarex.wanba.data.entity.prefile;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.meldarex.wanba.data.entity.gameexpert.GameExpertBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

 public class TaAskBean implements Parcelable {
    @SerializedName("page")
    private PageBean page;
    @SerializedName("rows")
    private List<QuestionAnswerBean> rows;
    @SerializedName("profile")
    private GameExpertBean profile;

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

    public GameExpertBean getProfile() {
        return profile;
    }

    public void setProfile(GameExpertBean profile) {
        this.profile = profile;
    }

    /**
     * Concatenates "TaAskBean", own and id with no separator. For example, ("x", "9") gives
     * "TaAskBeanx9".
     */
    public static String getCacheKey(String own, String id) {
        return TaAskBean.class.getSimpleName() + own + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(this.rows);
        // The profile goes last, matching the read in the Parcel constructor.
        dest.writeParcelable(this.profile, flags);
    }

    public TaAskBean() {
    }

    protected TaAskBean(Parcel in) {
        this.page = in.readParcelable(PageBean.class.getClassLoader());
        this.rows = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
        // GameExpertBean's class loader is passed so the Parcel can resolve that concrete class
        // when it reads the profile back.
        this.profile = in.readParcelable(GameExpertBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<TaAskBean> CREATOR = new Parcelable.Creator<TaAskBean>() {
        @Override
        public TaAskBean createFromParcel(Parcel source) {
            return new TaAskBean(source);
        }

        @Override
        public TaAskBean[] newArray(int size) {
            return new TaAskBean[size];
        }
    };
}
