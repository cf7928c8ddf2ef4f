/*
 * Rebuilds Mygiftmarket objects from a Parcel through its Parcel constructor and makes typed
 * arrays for Parcel array reads.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

class MygiftmarketCreator implements Parcelable.Creator<Mygiftmarket> {

    @Override
    public Mygiftmarket createFromParcel(Parcel in) {
        return new Mygiftmarket(in);
    }

    @Override
    public Mygiftmarket[] newArray(int size) {
        return new Mygiftmarket[size];
    }
}
