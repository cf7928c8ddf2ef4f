/*
 * Holds a user-info response as a code under "rs" plus a nested UserInfoResult under "result",
 * filled by Gson through the @SerializedName keys and carried between Android components as a
 * Parcelable. Parceling writes the int and then the nested result, and the Parcel constructor
 * reads them back in that same order.
 */
package com.meldarex.gamenews.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoEntity implements Parcelable {

    private static final String FIELD_RS = "rs";
    private static final String FIELD_RESULT = "result";

    @SerializedName(FIELD_RS)
    private int mR;
    @SerializedName(FIELD_RESULT)
    private UserInfoResult mUserInfoResult;

    public UserInfoEntity() {
        super();
    }

    public void setR(int r) {
        mR = r;
    }

    public int getR() {
        return mR;
    }

    public void setResult(UserInfoResult result) {
        mUserInfoResult = result;
    }

    public UserInfoResult getResult() {
        return mUserInfoResult;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The result's class loader is passed
     * so that its nested type can be rebuilt.
     */
    public UserInfoEntity(Parcel in) {
        mR = in.readInt();
        mUserInfoResult = in.readParcelable(UserInfoResult.class.getClassLoader());
    }

    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mR);
        dest.writeParcelable(mUserInfoResult, flags);
    }

    @Override public String toString() {
        return "R = " + mR
                + ", result = " + mUserInfoResult;
    }

}
