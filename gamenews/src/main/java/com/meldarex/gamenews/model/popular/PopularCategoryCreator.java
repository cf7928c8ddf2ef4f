/*
 * Rebuilds PopularCategory objects, list and name, from a parcel through the Parcel constructor
 * and makes typed arrays for PopularCategory.CREATOR.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

final class PopularCategoryCreator implements Parcelable.Creator<PopularCategory> {
    @Override
    public PopularCategory createFromParcel(Parcel in) {
        return new PopularCategory(in);
    }

    @Override
    public PopularCategory[] newArray(int size) {
        return new PopularCategory[size];
    }
}
