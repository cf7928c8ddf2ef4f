/*
 * Rebuilds PopularHeadInfo objects with both lists from a parcel through the Parcel constructor,
 * and makes typed arrays for PopularHeadInfo.CREATOR.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

final class PopularHeadInfoCreator implements Parcelable.Creator<PopularHeadInfo> {
    @Override
    public PopularHeadInfo createFromParcel(Parcel in) {
        return new PopularHeadInfo(in);
    }

    @Override
    public PopularHeadInfo[] newArray(int size) {
        return new PopularHeadInfo[size];
    }
}
