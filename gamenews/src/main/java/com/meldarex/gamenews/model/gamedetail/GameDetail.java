/*
 * Pairs a list of Tab entries with one Game, filled by Gson from the JSON keys "tabs" and "game"
 * and passed between components as a Parcelable. The Parcel layout is the tab list followed by the
 * game, and the Parcel constructor reads them back in that same order.
 */
package com.meldarex.gamenews.model.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameDetail implements Parcelable, GameDetailResult {
    private static final String FIELD_TABS = "tabs";
    private static final String FIELD_GAME = "game";
    @SerializedName(FIELD_TABS)
    private List<Tab> mTabs;
    @SerializedName(FIELD_GAME)
    private Game mGame;

    public GameDetail() {
    }

    public void setTabs(List<Tab> tabs) {
        mTabs = tabs;
    }

    public List<Tab> getTabs() {
        return mTabs;
    }

    public void setGame(Game Game) {
        mGame = Game;
    }

    public Game getGame() {
        return mGame;
    }

    /**
     * Returns this same instance rather than a copy, so any change made through the result shows
     * up on this object.
     */
    public GameDetailResult getResult() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mTabs);
        dest.writeParcelable(this.mGame, flags);
    }

    public GameDetail(Parcel in) {
        this.mTabs = new ArrayList<Tab>();
        in.readTypedList(this.mTabs, Tab.CREATOR);
        // The Game class loader lets readParcelable find that class's CREATOR; a null game written
        // by writeParcelable comes back as null.
        this.mGame = in.readParcelable(Game.class.getClassLoader());
    }

    public static final Creator<GameDetail> CREATOR = new Creator<GameDetail>() {
        @Override
        public GameDetail createFromParcel(Parcel source) {
            return new GameDetail(source);
        }

        @Override
        public GameDetail[] newArray(int size) {
            return new GameDetail[size];
        }
    };

    @Override
    public String toString() {
        return "tabs = " + mTabs + ", game = " + mGame;
    }
}
