/*
 * Rebuilds FocusData from a Parcel through its Parcel constructor and allocates FocusData arrays
 * for Parcel array reads.
 */
package com.meldarex.gamenews.model.focus;

import android.os.Parcel;
import android.os.Parcelable;

class FocusDataCreator implements Parcelable.Creator<FocusData> {

    @Override
    public FocusData createFromParcel(Parcel in) {
        return new FocusData(in);
    }

    @Override
    public FocusData[] newArray(int size) {
        return new FocusData[size];
    }
}
