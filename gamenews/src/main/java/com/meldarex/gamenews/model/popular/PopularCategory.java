/*
 * Holds a named group of PopularCategoryBody items as read from JSON, with the item list under the
 * key body and the name under name. As a Parcelable it writes the list before the name, and the
 * Parcel constructor reads them back in that order.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PopularCategory implements Parcelable {

    private static final String FIELD_CATEGORYBODY       = "body";
    private static final String FIELD_NAME               = "name";

    @SerializedName(FIELD_CATEGORYBODY)
    private List<PopularCategoryBody>        mCategorybodies;

    @SerializedName(FIELD_NAME)
    private String                       mName;

    public PopularCategory() {
    }

    public void setCategorybodies(List<PopularCategoryBody> categorybodies) {
        mCategorybodies = categorybodies;
    }

    public List<PopularCategoryBody> getCategorybodies() {
        return mCategorybodies;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    // For Parcelable Creator.
    public PopularCategory(Parcel in) {
        // The list is created before reading because readTypedList fills an existing list. A null
        // list written by writeTypedList therefore comes back here as an empty list, not null.
        mCategorybodies = new ArrayList<PopularCategoryBody>();
        in.readTypedList(mCategorybodies, PopularCategoryBody.CREATOR);

        mName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(mCategorybodies);
        out.writeString(mName);
    }

    public static final Parcelable.Creator<PopularCategory> CREATOR = new PopularCategoryCreator();

    @Override
    public String toString() {
        return "categorybodies = " + mCategorybodies + ", name = " + mName;
    }

}
