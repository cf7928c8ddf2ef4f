/*
 * Rebuilds Page objects from a parcel through the Parcel constructor and makes typed arrays for
 * Page.CREATOR.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

final class PageCreator implements Parcelable.Creator<Page> {
    @Override
    public Page createFromParcel(Parcel in) {
        return new Page(in);
    }

    @Override
    public Page[] newArray(int size) {
        return new Page[size];
    }
}
