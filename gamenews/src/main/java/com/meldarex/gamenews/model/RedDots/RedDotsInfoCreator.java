/*
 * Rebuilds RedDotsInfo objects from a Parcel through its Parcel constructor and makes typed arrays
 * for Parcel array reads.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

class RedDotsInfoCreator implements Parcelable.Creator<RedDotsInfo> {

    @Override
    public RedDotsInfo createFromParcel(Parcel in) {
        return new RedDotsInfo(in);
    }

    @Override
    public RedDotsInfo[] newArray(int size) {
        return new RedDotsInfo[size];
    }
}
