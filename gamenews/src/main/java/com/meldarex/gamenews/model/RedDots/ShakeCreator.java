/*
 * Hands Parcel data to the Shake Parcel constructor and allocates Shake arrays for Parcel array
 * reads.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

class ShakeCreator implements Parcelable.Creator<Shake> {

    @Override
    public Shake createFromParcel(Parcel in) {
        return new Shake(in);
    }

    @Override
    public Shake[] newArray(int size) {
        return new Shake[size];
    }
}
