/*
 * Carries a page of question-and-answer rows and a profile, filled from the JSON keys "page",
 * "rows" and "profile", and makes them Parcelable so they can go into an Intent or Bundle. Writing
 * and reading share one fixed order: page, then rows, then profile. CREATOR rebuilds an instance
 * through the protected constructor.
 */
package com.meldarex.wanba.data.entity.prefile;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.DataProfileBean;
import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

 public class TaAnswerBean implements Parcelable {

     @SerializedName("page")
     private PageBean page;
     @SerializedName("rows")
     private List<QuestionAnswerBean> rows;
     @SerializedName("profile")
     private DataProfileBean profile;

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

     public DataProfileBean getProfile() {
         return profile;
     }

     public void setProfile(DataProfileBean profile) {
         this.profile = profile;
     }

     /**
      * The key starts with "TaAnswerBean", so it differs from the keys AskTaBean and TaAskBean
      * build from the same own and id. For example, ("u", "3") gives "TaAnswerBeanu3".
      */
     public static String getCacheKey(String own, String id) {
         return TaAnswerBean.class.getSimpleName() + own + id;
     }

     @Override
     public int describeContents() {
         return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
         // Must stay in step with the reads in the Parcel constructor. A Parcel has no field
         // names, only position.
         dest.writeParcelable(this.page, flags);
         dest.writeTypedList(this.rows);
         dest.writeParcelable(this.profile, flags);
     }

     public TaAnswerBean() {
     }

     protected TaAnswerBean(Parcel in) {
         this.page = in.readParcelable(PageBean.class.getClassLoader());
         // Each row is rebuilt through QuestionAnswerBean.CREATOR, the counterpart of
         // writeTypedList above.
         this.rows = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
         this.profile = in.readParcelable(DataProfileBean.class.getClassLoader());
     }

     public static final Parcelable.Creator<TaAnswerBean> CREATOR = new Parcelable.Creator<TaAnswerBean>() {
         @Override
         public TaAnswerBean createFromParcel(Parcel source) {
             return new TaAnswerBean(source);
         }

         @Override
         public TaAnswerBean[] newArray(int size) {
             return new TaAnswerBean[size];
         }
     };
 }
