/*
 * Rebuilds FocusResult from a Parcel through its Parcel constructor and allocates FocusResult
 * arrays for Parcel array reads.
 */
package com.meldarex.gamenews.model.focus;

import android.os.Parcel;
import android.os.Parcelable;

class FocusResultCreator implements Parcelable.Creator<FocusResult> {

    @Override
    public FocusResult createFromParcel(Parcel in) {
        return new FocusResult(in);
    }

    @Override
    public FocusResult[] newArray(int size) {
        return new FocusResult[size];
    }
}
