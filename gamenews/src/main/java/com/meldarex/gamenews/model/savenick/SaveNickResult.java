/*
 * Carries the single integer flag nested under result in a save-nick reply. Gson fills it from the
 * flag key, and it is parcelled as one int so that SaveNick can embed it.
 */
package com.meldarex.gamenews.model.savenick;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SaveNickResult implements Parcelable {

    private static final String FIELD_FLAG = "flag";

    @SerializedName(FIELD_FLAG)
    private int mFlag;

    public SaveNickResult() {

    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public int getFlag() {
        return mFlag;
    }

    /**
     * Reads the one int that writeToParcel writes, so any new field must be added to both methods
     * at the same position.
     */
    public SaveNickResult(Parcel in) {
        mFlag = in.readInt();
    }

    public static final Creator<SaveNickResult> CREATOR = new Creator<SaveNickResult>() {
        @Override
        public SaveNickResult createFromParcel(Parcel in) {
            return new SaveNickResult(in);
        }

        @Override
        public SaveNickResult[] newArray(int size) {
            return new SaveNickResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFlag);
    }

    @Override
    public String toString() {
        return "flag = " + mFlag;
    }
}
