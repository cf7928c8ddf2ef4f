/*
 * Holds a count and a list of Row entries that Gson fills from the JSON keys "count" and "rows".
 * The object can also be passed as a Parcelable. The Parcel holds no field names, so writeToParcel
 * and the Parcel constructor must handle the fields in one order: the int first, then the row
 * list.
 */
package com.meldarex.gamenews.model.focusgame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FocusGameResult implements Parcelable {

    private static final String FIELD_COUNT = "count";
    private static final String FIELD_ROWS = "rows";
    @SerializedName(FIELD_COUNT)
    private int mCount;
    @SerializedName(FIELD_ROWS)
    private List<Row> mRows;

    public FocusGameResult() {
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getCount() {
        return mCount;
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
        dest.writeInt(this.mCount);
        dest.writeTypedList(this.mRows);
    }

    public FocusGameResult(Parcel in) {
        this.mCount = in.readInt();
        // A fresh list is allocated before readTypedList fills it, so getRows is non-null after
        // unparcelling. After Gson parsing, the field stays null when the JSON has no "rows" key.
        this.mRows = new ArrayList<>();
        in.readTypedList(this.mRows, Row.CREATOR);
    }

    public static final Creator<FocusGameResult> CREATOR = new Creator<FocusGameResult>() {
        @Override
        public FocusGameResult createFromParcel(Parcel source) {
            return new FocusGameResult(source);
        }

        @Override
        public FocusGameResult[] newArray(int size) {
            return new FocusGameResult[size];
        }
    };

    @Override
    public String toString() {
        return "count = " + mCount + ", rows = " + mRows;
    }
}
