/*
 * Rebuilds PopularCategoryBody objects from a parcel through its Parcel constructor and makes
 * typed arrays; it is reached through PopularCategoryBody.CREATOR.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

final class PopularCategoryBodyCreator implements Parcelable.Creator<PopularCategoryBody> {
    @Override
    public PopularCategoryBody createFromParcel(Parcel in) {
        return new PopularCategoryBody(in);
    }

    @Override
    public PopularCategoryBody[] newArray(int size) {
        return new PopularCategoryBody[size];
    }
}
