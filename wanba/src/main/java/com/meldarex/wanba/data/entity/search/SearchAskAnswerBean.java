/*
 * Holds one page of question-and-answer search hits, read from the JSON keys "page" and "rows",
 * and makes them Parcelable. Unlike the prefile beans, it has no profile and no cache-key helper.
 * writeToParcel writes page then rows, and the Parcel constructor reached through CREATOR reads
 * them in the same order.
 */
package com.meldarex.wanba.data.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.wanba.data.entity.PageBean;
import com.meldarex.wanba.data.entity.askanswer.QuestionAnswerBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

 public class SearchAskAnswerBean implements Parcelable {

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

     @Override
     public int describeContents() {
         return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
         // Two fields only. The constructor below reads exactly these two, in this order.
         dest.writeParcelable(this.page, flags);
         dest.writeTypedList(this.rows);
     }

     public SearchAskAnswerBean() {
     }

     protected SearchAskAnswerBean(Parcel in) {
         this.page = in.readParcelable(PageBean.class.getClassLoader());
         // A null rows list written by writeTypedList comes back as null, not as an empty list.
         this.rows = in.createTypedArrayList(QuestionAnswerBean.CREATOR);
     }

     public static final Parcelable.Creator<SearchAskAnswerBean> CREATOR = new Parcelable.Creator<SearchAskAnswerBean>() {
         @Override
         public SearchAskAnswerBean createFromParcel(Parcel source) {
             return new SearchAskAnswerBean(source);
         }

         @Override
         public SearchAskAnswerBean[] newArray(int size) {
             return new SearchAskAnswerBean[size];
         }
     };
 }
