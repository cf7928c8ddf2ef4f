/*
 * Rebuilds FocusEntity rows from a Parcel through its Parcel constructor and allocates FocusEntity
 * arrays for Parcel array reads.
 */
package com.meldarex.gamenews.model.focus;

import android.os.Parcel;
import android.os.Parcelable;

class FocusEntityCreator implements Parcelable.Creator<FocusEntity> {

    @Override
    public FocusEntity createFromParcel(Parcel in) {
        return new FocusEntity(in);
    }

    @Override
    public FocusEntity[] newArray(int size) {
        return new FocusEntity[size];
    }
}
