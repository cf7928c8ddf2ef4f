/*
 * Holds two string lists, game_list and info_text, which Gson fills. The object can be moved
 * either as an Android Parcelable or through Java serialization. The parcel form writes both lists
 * in a fixed order, and the Parcel constructor reads them back in that order.
 */
package com.meldarex.gamenews.model.shake;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShakeDescInfo implements Parcelable,Serializable {

    private static final String FIELD_GAME_LIST = "game_list";
    private static final String FIELD_INFO_TEXT = "info_text";

    @SerializedName(FIELD_GAME_LIST)
    private List<String> mGameLists;

    @SerializedName(FIELD_INFO_TEXT)
    private List<String> mInfoTexts;

    public ShakeDescInfo() {
    }

    public void setGameLists(List<String> gameLists) {
        mGameLists = gameLists;
    }

    public List<String> getGameLists() {
        return mGameLists;
    }

    public void setInfoTexts(List<String> infoTexts) {
        mInfoTexts = infoTexts;
    }

    public List<String> getInfoTexts() {
        return mInfoTexts;
    }

    /**
     * Each list is read in the order it was written. A list that was written as null comes back as
     * null, and a non-null one comes back as a new ArrayList.
     */
    public ShakeDescInfo(Parcel in) {
        mGameLists = in.readArrayList(String.class.getClassLoader());
        mInfoTexts = in.readArrayList(String.class.getClassLoader());
    }

    public static final Creator<ShakeDescInfo> CREATOR = new Creator<ShakeDescInfo>() {
        @Override
        public ShakeDescInfo createFromParcel(Parcel in) {
            return new ShakeDescInfo(in);
        }

        @Override
        public ShakeDescInfo[] newArray(int size) {
            return new ShakeDescInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each String element with a type tag, which readArrayList uses together
        // with the given class loader to rebuild the elements.
        dest.writeList(mGameLists);
        dest.writeList(mInfoTexts);
    }

    @Override
    public String toString() {
        return "gameLists = " + mGameLists + ", infoTexts = " + mInfoTexts;
    }
}
