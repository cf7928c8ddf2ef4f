/*
 * Rebuilds PopularHotFloor objects, including their body lists, from a parcel through the Parcel
 * constructor, and makes typed arrays for PopularHotFloor.CREATOR.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

final class PopularHotFloorCreator implements Parcelable.Creator<PopularHotFloor> {
    @Override
    public PopularHotFloor createFromParcel(Parcel in) {
        return new PopularHotFloor(in);
    }

    @Override
    public PopularHotFloor[] newArray(int size) {
        return new PopularHotFloor[size];
    }
}
