/*
 * Holds one page of the group home feed: a list of groups, paging data and a list of posts, which
 * Gson parses from "groups", "page" and "rows". It crosses components as a Parcelable. The two
 * lists are written as typed lists and the page as a nested parcelable.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LorbenixMateHomeResult implements Parcelable {

    @SerializedName(FIELD_GROUPS)
    private List<Group> mGroups;
    @SerializedName(FIELD_PAGE)
    private Page mPage;
    @SerializedName(FIELD_ROWS)
    private List<Row> mRows;

    public void setGroups(List<Group> groups) {
        mGroups = groups;
    }

    public List<Group> getGroups() {
        return mGroups;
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

    /**
     * Both lists are allocated here before readTypedList fills them, so neither is null after
     * unparceling. The read order groups, page, rows must mirror writeToParcel.
     */
    public LorbenixMateHomeResult(Parcel in) {
        mGroups = new ArrayList<>();
        in.readTypedList(mGroups, Group.CREATOR);
        mPage = in.readParcelable(Page.class.getClassLoader());
        mRows = new ArrayList<>();
        in.readTypedList(mRows, Row.CREATOR);
    }

    public LorbenixMateHomeResult() {
    }

    public static final Creator<LorbenixMateHomeResult> CREATOR = new Creator<LorbenixMateHomeResult>() {
        @Override
        public LorbenixMateHomeResult createFromParcel(Parcel in) {
            return new LorbenixMateHomeResult(in);
        }

        @Override
        public LorbenixMateHomeResult[] newArray(int size) {
            return new LorbenixMateHomeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Typed lists store each element through its own writeToParcel without a class name. That
        // is why the constructor needs Group.CREATOR and Row.CREATOR to read them back.
        dest.writeTypedList(mGroups);
        dest.writeParcelable(mPage, flags);
        dest.writeTypedList(mRows);
    }

    @Override
    public String toString() {
        // Prints each list through its elements' own toString.
        return FIELD_GROUPS + " = " + mGroups + ", " + FIELD_PAGE + " = " + mPage + ", " + FIELD_ROWS + " = " + mRows;
    }

    private static final String FIELD_GROUPS = "groups";
    private static final String FIELD_PAGE = "page";
    private static final String FIELD_ROWS = "rows";
}
