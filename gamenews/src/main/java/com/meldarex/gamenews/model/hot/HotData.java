/*
 * Groups three parts of one response, mapped by Gson from "headinfo", "page" and "rows": a
 * Headinfo block, a Page of paging data and a list of Row entries. As a Parcelable it nests the
 * two objects with writeParcelable, which stores each one's class name ahead of its fields. The
 * rows go in with writeTypedList. The Parcel constructor must read in the write order: headinfo,
 * page, then rows.
 */
package com.meldarex.gamenews.model.hot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotData implements Parcelable {
    private static final String FIELD_HEADINFO = "headinfo";
    private static final String FIELD_PAGE = "page";
    private static final String FIELD_ROWS = "rows";
    @SerializedName(FIELD_HEADINFO)
    private Headinfo mHeadinfo;
    @SerializedName(FIELD_PAGE)
    private Page mPage;
    @SerializedName(FIELD_ROWS)
    private List<Row> mRows;

    public HotData() {
    }

    public void setHeadinfo(Headinfo headinfo) {
        mHeadinfo = headinfo;
    }

    public Headinfo getHeadinfo() {
        return mHeadinfo;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mHeadinfo, flags);
        dest.writeParcelable(this.mPage, flags);
        dest.writeTypedList(this.mRows);
    }

    public HotData(Parcel in) {
        // Each class loader lets readParcelable resolve the nested CREATOR. A null headinfo or
        // page comes back null, while mRows is always a new list.
        this.mHeadinfo = in.readParcelable(Headinfo.class.getClassLoader());
        this.mPage = in.readParcelable(Page.class.getClassLoader());
        this.mRows = new ArrayList<Row>();
        in.readTypedList(this.mRows, Row.CREATOR);
    }

    public static final Creator<HotData> CREATOR = new Creator<HotData>() {
        @Override
        public HotData createFromParcel(Parcel source) {
            return new HotData(source);
        }

        @Override
        public HotData[] newArray(int size) {
            return new HotData[size];
        }
    };

    @Override
    public String toString() {
        return "headinfo = " + mHeadinfo + ", page = " + mPage + ", rows = " + mRows;
    }

}
