/*
 * Today-recommendation block with several string fields, an int and a list of PopularTodayRecBody
 * entries, mapped from JSON by Gson through @SerializedName. The Parcel constructor and
 * writeToParcel move the six fields in one fixed order. The list is handed to
 * PopularTodayRecBody's own parcel code.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PopularTodayRec implements Parcelable {
    private static final String FIELD_JT = "jt";
    /**
     * The list is stored under the JSON key "body", though the field and accessors call it
     * todayrecbodies.
     */
    private static final String FIELD_TODAYRECBODY = "body";
    private static final String FIELD_ICON = "icon";
    private static final String FIELD_MORE = "more";
    private static final String FIELD_JI = "ji";
    private static final String FIELD_NAME = "name";

    @SerializedName(FIELD_JT)
    private String mJt;
    @SerializedName(FIELD_TODAYRECBODY)
    private List<PopularTodayRecBody> mTodayrecbodies;
    @SerializedName(FIELD_ICON)
    private String mIcon;
    /**
     * A primitive int, so a JSON response without "more" leaves it at 0 rather than null.
     */
    @SerializedName(FIELD_MORE)
    private int mMore;
    @SerializedName(FIELD_JI)
    private String mJi;
    @SerializedName(FIELD_NAME)
    private String mName;


    public PopularTodayRec() {
    }

    public void setJt(String jt) {
        mJt = jt;
    }

    public String getJt() {
        return mJt;
    }

    public void setTodayrecbodies(List<PopularTodayRecBody> todayrecbodies) {
        mTodayrecbodies = todayrecbodies;
    }

    public List<PopularTodayRecBody> getTodayrecbodies() {
        return mTodayrecbodies;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setMore(int more) {
        mMore = more;
    }

    public int getMore() {
        return mMore;
    }

    public void setJi(String ji) {
        mJi = ji;
    }

    public String getJi() {
        return mJi;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public static final Parcelable.Creator<PopularTodayRec> CREATOR = new Parcelable.Creator<PopularTodayRec>() {
        @Override
        public PopularTodayRec createFromParcel(Parcel in) {
            return new PopularTodayRec(in);
        }

        @Override
        public PopularTodayRec[] newArray(int size) {
            return new PopularTodayRec[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: jt, bodies, icon, more, ji, name. The list is
     * created first because readTypedList fills a list it is given, and a list that was null when
     * written is read back empty.
     */
    public PopularTodayRec(Parcel in) {
        mJt = in.readString();
        mTodayrecbodies = new ArrayList<PopularTodayRecBody>();
        in.readTypedList(mTodayrecbodies, PopularTodayRecBody.CREATOR);
        mIcon = in.readString();
        mMore = in.readInt();
        mJi = in.readString();
        mName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mJt);
        out.writeTypedList(mTodayrecbodies);
        out.writeString(mIcon);
        // writeInt takes the primitive directly, so there is no null case for this field.
        out.writeInt(mMore);
        out.writeString(mJi);
        out.writeString(mName);
    }

    @Override
    public String toString() {
        // The list is labelled "todayrecbodies" rather than with the JSON key "body", and each
        // entry prints through its own toString.
        return FIELD_JT + " = " + mJt + ", " + "todayrecbodies" + " = " + mTodayrecbodies
                + ", " + FIELD_ICON + " = " + mIcon + ", " + FIELD_MORE + " = "
                + mMore + ", " + FIELD_JI + " = " + mJi + ", " + FIELD_NAME + " = " + mName;
    }
}
