/*
 * Holds one block of popular content as read from JSON: strings under jt, icon, ji and name, an
 * int under more, and a list of PopularHotFloorBody items under body. As a Parcelable it writes
 * the scalar fields first and the body list last. The Parcel constructor reads them back in the
 * same order and rebuilds the list through PopularHotFloorBody.CREATOR.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PopularHotFloor implements Parcelable {

    private static final String FIELD_JT   = "jt";
    private static final String FIELD_ICON = "icon";
    private static final String FIELD_MORE = "more";
    private static final String FIELD_JI   = "ji";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_HOTFLOORBODY = "body";

    @SerializedName(FIELD_JT)
    private String              mJt;
    @SerializedName(FIELD_ICON)
    private String              mIcon;
    /**
     * Because this is a primitive int, a missing more key leaves it at 0 after Gson parsing.
     */
    @SerializedName(FIELD_MORE)
    private int                 mMore;
    @SerializedName(FIELD_JI)
    private String              mJi;
    @SerializedName(FIELD_NAME)
    private String              mName;

    /**
     * May be null after parsing if the body key is absent; after a parcel round trip a null list
     * becomes an empty list.
     */
    @SerializedName(FIELD_HOTFLOORBODY)
    private List<PopularHotFloorBody> mHotfloorbodies;

    public PopularHotFloor() {
    }

    public void setJt(String jt) {
        mJt = jt;
    }

    public String getJt() {
        return mJt;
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

    public void setHotfloorbodies(List<PopularHotFloorBody> hotfloorbodies) {
        mHotfloorbodies = hotfloorbodies;
    }

    public List<PopularHotFloorBody> getHotfloorbodies() {
        return mHotfloorbodies;
    }

    // For Parcelable Creator.
    public PopularHotFloor(Parcel in) {
        mJt = in.readString();
        mIcon = in.readString();
        mMore = in.readInt();
        mJi = in.readString();
        mName = in.readString();
        // readTypedList fills the list passed in, so the list is created just before the call;
        // this read comes last because writeToParcel writes the list last.
        mHotfloorbodies = new ArrayList<PopularHotFloorBody>();
        in.readTypedList(mHotfloorbodies, PopularHotFloorBody.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order jt, icon, more, ji, name, bodies must match the Parcel constructor; more is
        // the only int among the strings.
        out.writeString(mJt);
        out.writeString(mIcon);
        out.writeInt(mMore);
        out.writeString(mJi);
        out.writeString(mName);
        out.writeTypedList(mHotfloorbodies);
    }

    public static final Parcelable.Creator<PopularHotFloor> CREATOR = new PopularHotFloorCreator();

    @Override
    public String toString() {
        return "jt = " + mJt + ", icon = " + mIcon + ", more = " + mMore + ", ji = " + mJi + ", name = " + mName + ", hotfloorbodies = " + mHotfloorbodies;
    }
}
