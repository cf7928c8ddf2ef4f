/*
 * Holds one page of question-and-answer rows plus a profile, filled from the JSON keys "page",
 * "rows" and "profile", and passed between Android components as a Parcelable. writeToParcel
 * flattens the three fields in the order page, rows, profile. CREATOR hands the Parcel to the
 * protected constructor, which reads them back in that same order.
 */
package com.meldarex.wanba.data.entity.prefile;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.DataProfileBean;
import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

 public class AskTaBean implements Parcelable {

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
      * Puts the class's simple name in front of the two arguments, so getCacheKey("a", "7")
      * returns "AskTaBeana7". A null argument becomes the text "null" through string
      * concatenation.
      */
     public static String getCacheKey(String own, String id) {
         return AskTaBean.class.getSimpleName() + own + id;
     }

     @Override
     public int describeContents() {
         return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
         // The Parcel constructor reads fields in exactly this order, so adding or moving a field
         // here needs the same change there, or later fields are read from the wrong bytes.
         dest.writeParcelable(this.page, flags);
         dest.writeTypedList(this.rows);
         dest.writeParcelable(this.profile, flags);
     }

     public AskTaBean() {
     }

     protected AskTaBean(Parcel in) {
         this.page = in.readParcelable(PageBean.class.getClassLoader());
         // If writeTypedList was given a null list, createTypedArrayList returns null, so a null
         // rows stays null after the round trip.
         this.rows = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
         this.profile = in.readParcelable(DataProfileBean.class.getClassLoader());
     }

     public static final Parcelable.Creator<AskTaBean> CREATOR = new Parcelable.Creator<AskTaBean>() {
         @Override
         public AskTaBean createFromParcel(Parcel source) {
             return new AskTaBean(source);
         }

         @Override
         public AskTaBean[] newArray(int size) {
             return new AskTaBean[size];
         }
     };
 }
