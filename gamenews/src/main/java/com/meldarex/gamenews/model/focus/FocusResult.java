/*
 * Holds the list of FocusEntity rows from the JSON key rows and parcels it as a typed list, with
 * each row written by its own writeToParcel.
 */
package com.meldarex.gamenews.model.focus;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FocusResult implements Parcelable {

    @SerializedName("rows")
    private List<FocusEntity> mFocusEntities;

    private static final String FIELD_ROWS = "rows";

    public FocusResult() {

    }

    public void setRows(List<FocusEntity> rows) {
        this.mFocusEntities = rows;
    }

    public List<FocusEntity> getRows() {
        return mFocusEntities;
    }

    public static final Creator<FocusResult> CREATOR = new FocusResultCreator();

    public FocusResult(Parcel in) {
        // readTypedList fills a list it is given, so an empty list is created first. A null list,
        // written as the count -1, comes back empty rather than null.
        mFocusEntities = new ArrayList<FocusEntity>();
        in.readTypedList(mFocusEntities, FocusEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(mFocusEntities);
    }

    @Override
    public String toString() {
        return FIELD_ROWS + " = " + mFocusEntities;
    }
}
