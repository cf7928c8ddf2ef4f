/*
 * Wraps the reply to a shake request. Gson maps msg and rs directly, and turns the result JSON
 * array into ShakeGameInfo objects. When parcelled, the message and code are written first and the
 * list follows as a typed list. Each element goes through its own writeToParcel and is rebuilt
 * through ShakeGameInfo.CREATOR.
 */
package com.meldarex.gamenews.model.shake;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShakeGame implements Parcelable {

    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RS = "rs";
    private static final String FIELD_RESULT = "result";

    @SerializedName(FIELD_MSG)
    private String mMsg;

    @SerializedName(FIELD_RS)
    private int mR;

    @SerializedName(FIELD_RESULT)
    private List<ShakeGameInfo> mShakeGameInfos;

    public ShakeGame() {
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setR(int r) {
        mR = r;
    }

    public int getR() {
        return mR;
    }

    public void setResults(List<ShakeGameInfo> results) {
        mShakeGameInfos = results;
    }

    public List<ShakeGameInfo> getResults() {
        return mShakeGameInfos;
    }

    /**
     * readTypedList fills an existing list, so one is created first. As a result, a list that was
     * null when written comes back here as an empty list, not null.
     */
    public ShakeGame(Parcel in) {
        mMsg = in.readString();
        mR = in.readInt();
        mShakeGameInfos = new ArrayList<>();
        in.readTypedList(mShakeGameInfos, ShakeGameInfo.CREATOR);
    }

    public static final Creator<ShakeGame> CREATOR = new Creator<ShakeGame>() {
        @Override
        public ShakeGame createFromParcel(Parcel in) {
            return new ShakeGame(in);
        }

        @Override
        public ShakeGame[] newArray(int size) {
            return new ShakeGame[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMsg);
        dest.writeInt(mR);
        // A typed list stores no per-element class name, so the reader must rebuild the elements
        // with the same CREATOR.
        dest.writeTypedList(mShakeGameInfos);
    }

    @Override
    public String toString() {
        return "msg = " + mMsg + ", R = " + mR + ", results = " + mShakeGameInfos;
    }
}
