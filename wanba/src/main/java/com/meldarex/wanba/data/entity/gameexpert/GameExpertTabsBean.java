/*
 * Wraps the list of top-bar tabs returned under "rows". The objectFromData overloads parse it from
 * JSON, and getCacheKey gives a fixed key. Parceling writes the list with writeTypedList and reads
 * it back through GameExpertTabBean.CREATOR, so each tab is flattened by its own writeToParcel.
 */
package com.meldarex.wanba.data.entity.gameexpert;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答人顶部tabs栏domain
 */
public class GameExpertTabsBean implements Parcelable {

    @SerializedName("rows")
    private List<GameExpertTabBean> rows;

    public static GameExpertTabsBean objectFromData(String str) {

        return new Gson().fromJson(str, GameExpertTabsBean.class);
    }

    public static GameExpertTabsBean objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), GameExpertTabsBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<GameExpertTabBean> getRows() {
        return rows;
    }

    public void setRows(List<GameExpertTabBean> rows) {
        this.rows = rows;
    }

    /**
     * Takes no arguments, so every caller shares one entry keyed "GameExpertTabsBean".
     */
    public static String getCacheKey() {
        return GameExpertTabsBean.class.getSimpleName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as -1, and the constructor turns that back into null; otherwise
        // it gets an ArrayList.
        dest.writeTypedList(this.rows);
    }

    public GameExpertTabsBean() {
    }

    protected GameExpertTabsBean(Parcel in) {
        this.rows = in.createTypedArrayList(GameExpertTabBean.CREATOR);
    }

    public static final Parcelable.Creator<GameExpertTabsBean> CREATOR = new Parcelable.Creator<GameExpertTabsBean>() {
        @Override
        public GameExpertTabsBean createFromParcel(Parcel source) {
            return new GameExpertTabsBean(source);
        }

        @Override
        public GameExpertTabsBean[] newArray(int size) {
            return new GameExpertTabsBean[size];
        }
    };
}
