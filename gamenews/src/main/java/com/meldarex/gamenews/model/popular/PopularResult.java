/*
 * Top-level result that groups a list of hot-floor items, one head-info object, one
 * today-recommendation object and a list of categories, filled by Gson from the keys named in
 * @SerializedName. The same four fields are written to and read from a Parcel in one fixed order,
 * and each child uses its own Parcelable code. The lists go through the children's CREATOR fields,
 * and the two single objects go through their class loaders.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PopularResult implements Parcelable {
    private static final String FIELD_HOTFLOOR = "hotfloor";
    private static final String FIELD_HEADINFO = "headinfo";
    private static final String FIELD_TODAYREC = "todayrec";
    private static final String FIELD_CATEGORY = "category";

    @SerializedName(FIELD_HOTFLOOR)
    private List<PopularHotFloor> mPopularHotFloors;
    @SerializedName(FIELD_HEADINFO)
    private PopularHeadInfo mPopularHeadInfo;
    @SerializedName(FIELD_TODAYREC)
    private PopularTodayRec mPopularTodayRec;
    @SerializedName(FIELD_CATEGORY)
    private List<PopularCategory> mCategories;

    public PopularResult() {
    }

    public void setHotfloors(List<PopularHotFloor> popularHotFloors) {
        mPopularHotFloors = popularHotFloors;
    }

    public List<PopularHotFloor> getHotfloors() {
        return mPopularHotFloors;
    }

    public void setHeadinfo(PopularHeadInfo popularHeadInfo) {
        mPopularHeadInfo = popularHeadInfo;
    }

    public PopularHeadInfo getHeadinfo() {
        return mPopularHeadInfo;
    }

    public void setTodayrec(PopularTodayRec todayrec) {
        mPopularTodayRec = todayrec;
    }

    public PopularTodayRec getTodayrec() {
        return mPopularTodayRec;
    }

    public void setCategories(List<PopularCategory> categories) {
        mCategories = categories;
    }

    public List<PopularCategory> getCategories() {
        return mCategories;
    }

    public static final Parcelable.Creator<PopularResult> CREATOR = new Parcelable.Creator<PopularResult>() {
        @Override
        public PopularResult createFromParcel(Parcel in) {
            return new PopularResult(in);
        }

        @Override
        public PopularResult[] newArray(int size) {
            return new PopularResult[size];
        }
    };

    public PopularResult(Parcel in) {
        // The list must exist before readTypedList fills it. A list that was null when written
        // comes back empty, not null.
        mPopularHotFloors = new ArrayList<PopularHotFloor>();
        in.readTypedList(mPopularHotFloors, PopularHotFloor.CREATOR);
        // readParcelable reads back the stored class name, so it needs a class loader to find that
        // class again. A null object written by writeParcelable is read back as null.
        mPopularHeadInfo = in.readParcelable(PopularHeadInfo.class.getClassLoader());
        mPopularTodayRec = in.readParcelable(PopularTodayRec.class.getClassLoader());
        mCategories = new ArrayList<PopularCategory>();
        in.readTypedList(mCategories, PopularCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the constructor: hot floors, head info, today rec, categories.
        out.writeTypedList(mPopularHotFloors);
        out.writeParcelable(mPopularHeadInfo, flags);
        out.writeParcelable(mPopularTodayRec, flags);
        out.writeTypedList(mCategories);
    }

    @Override
    public String toString() {
        // The two lists are labelled "hotfloors" and "categories", not with the JSON keys
        // "hotfloor" and "category".
        return "hotfloors" + " = " + mPopularHotFloors + ", " +
                FIELD_HEADINFO + " = " + mPopularHeadInfo + ", " +
                FIELD_TODAYREC + " = " + mPopularTodayRec + ", " +
                "categories" + " = " + mCategories;
    }
}
