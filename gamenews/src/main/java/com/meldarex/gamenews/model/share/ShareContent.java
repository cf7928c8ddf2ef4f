/*
 * Holds a list of Row objects that Gson fills from the JSON key "rows" and that can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must stay
 * symmetric, and each of them writes or reads nothing but the typed row list.
 */
package com.meldarex.gamenews.model.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShareContent implements Parcelable {

    private static final String FIELD_ROWS ="rows";

    @SerializedName(FIELD_ROWS)
    private List<Row> mRows;

    public ShareContent() {
    }

    public void setRows(List<Row> rows) {
        this.mRows = rows;
    }

    public List<Row> getRows() {
        return mRows;
    }

    /**
     * The list starts empty because readTypedList fills the list it is given through Row's
     * CREATOR. A list that was written as null therefore comes back as an empty list, not as null.
     */
    public ShareContent(Parcel in) {
        mRows = new ArrayList<Row>();
        in.readTypedList(mRows, Row.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mRows);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ShareContent> CREATOR = new Parcelable.Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel in) {
            return new ShareContent(in);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("rows = ").append(mRows);
        return sb.toString();
    }
}
