/*
 * Rebuilds PopularImage objects from a parcel through the Parcel constructor and makes typed
 * arrays for PopularImage.CREATOR.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

final class PopularImageCreator implements Parcelable.Creator<PopularImage> {
    @Override
    public PopularImage createFromParcel(Parcel in) {
        return new PopularImage(in);
    }

    @Override
    public PopularImage[] newArray(int size) {
        return new PopularImage[size];
    }
}
