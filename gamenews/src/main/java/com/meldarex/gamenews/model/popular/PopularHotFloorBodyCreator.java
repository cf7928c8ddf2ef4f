/*
 * Rebuilds PopularHotFloorBody objects from a parcel through its Parcel constructor and makes
 * typed arrays; PopularHotFloor reaches it through PopularHotFloorBody.CREATOR.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

final class PopularHotFloorBodyCreator implements Parcelable.Creator<PopularHotFloorBody> {
    @Override
    public PopularHotFloorBody createFromParcel(Parcel in) {
        return new PopularHotFloorBody(in);
    }

    @Override
    public PopularHotFloorBody[] newArray(int size) {
        return new PopularHotFloorBody[size];
    }
}
