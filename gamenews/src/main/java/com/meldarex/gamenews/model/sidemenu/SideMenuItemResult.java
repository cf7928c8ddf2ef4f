/*
 * Holds a list of SideMenuItemRow that Gson fills from the JSON key "rows", and it is Parcelable.
 * SideMenuItem nests it and writes it with writeParcelable, so this class's CREATOR is what
 * rebuilds it on the reading side.
 */
package com.meldarex.gamenews.model.sidemenu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SideMenuItemResult implements Parcelable {

    private static final String FIELD_ROWS = "rows";

    @SerializedName(FIELD_ROWS)
    private List<SideMenuItemRow> mSideMenuItemRows;

    public SideMenuItemResult() {
    }

    public void setRows(List<SideMenuItemRow> rows) {
        this.mSideMenuItemRows = rows;
    }

    public List<SideMenuItemRow> getRows() {
        return mSideMenuItemRows;
    }

    /**
     * Each element is rebuilt by SideMenuItemRow.CREATOR into a fresh ArrayList. A null list,
     * which writeTypedList writes as a count of -1, reads back as an empty list, not as null.
     */
    public SideMenuItemResult(Parcel in) {
        mSideMenuItemRows = new ArrayList<SideMenuItemRow>();
        in.readTypedList(mSideMenuItemRows, SideMenuItemRow.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mSideMenuItemRows);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SideMenuItemResult> CREATOR = new Parcelable.Creator<SideMenuItemResult>() {
        @Override
        public SideMenuItemResult createFromParcel(Parcel in) {
            return new SideMenuItemResult(in);
        }

        @Override
        public SideMenuItemResult[] newArray(int size) {
            return new SideMenuItemResult[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("rows = " + mSideMenuItemRows);
        return sb.toString();
    }
}
