/*
 * Rebuilds Popular objects from a parcel through the Parcel constructor and makes typed arrays for
 * Popular.CREATOR.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

final class PopularCreator implements Parcelable.Creator<Popular> {
    @Override
    public Popular createFromParcel(Parcel in) {
        return new Popular(in);
    }

    @Override
    public Popular[] newArray(int size) {
        return new Popular[size];
    }
}
