/*
 * Holds a page of posts: paging data and a list of rows, mapped by Gson from "page" and "rows". It
 * carries no message or code of its own and travels between components as a Parcelable.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LorbenixMateUserCommendResult implements Parcelable {

    @SerializedName(FIELD_PAGE)
    private Page mPage;
    @SerializedName(FIELD_ROWS)
    private List<Row> mRows;

    public void setPage(Page page) {
        mPage = page;
    }

    public Page getPage() {
        return mPage;
    }

    public void setRows(List<Row> rows) {
        mRows = rows;
    }

    public List<Row> getRows() {
        return mRows;
    }

    /**
     * Reads the page before the rows, as writeToParcel writes them. The list is created fresh, so
     * it is never null afterwards.
     */
    public LorbenixMateUserCommendResult(Parcel in) {
        mPage = in.readParcelable(Page.class.getClassLoader());
        mRows = new ArrayList<>();
        in.readTypedList(mRows, Row.CREATOR);
    }

    public LorbenixMateUserCommendResult() {
    }

    public static final Creator<LorbenixMateUserCommendResult> CREATOR = new Creator<LorbenixMateUserCommendResult>() {
        @Override
        public LorbenixMateUserCommendResult createFromParcel(Parcel in) {
            return new LorbenixMateUserCommendResult(in);
        }

        @Override
        public LorbenixMateUserCommendResult[] newArray(int size) {
            return new LorbenixMateUserCommendResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPage, flags);
        // Each Row is written without a class name, so reading it back needs Row.CREATOR.
        dest.writeTypedList(mRows);
    }

    @Override
    public String toString() {
        // Joins the page and rows with their JSON key names.
        return ", " + FIELD_PAGE +" = " + mPage + ", " + FIELD_ROWS + " = " + mRows;
    }

    private static final String FIELD_PAGE = "page";
    private static final String FIELD_ROWS = "rows";
}
