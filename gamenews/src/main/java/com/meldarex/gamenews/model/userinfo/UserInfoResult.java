/*
 * Groups the body of a user-info response: one Profile plus four lists under "likedprofile",
 * "likegame", "likeprofile" and "likepic", as Gson maps them from JSON. As a Parcelable it writes
 * the lists and the profile in one fixed order. The Parcel constructor reads them back in that
 * order, using each element type's CREATOR.
 */
package com.meldarex.gamenews.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserInfoResult implements Parcelable {

    private static final String FIELD_LIKEDPROFILE = "likedprofile";
    private static final String FIELD_PROFILE = "profile";
    private static final String FIELD_LIKEGAME = "likegame";
    private static final String FIELD_LIKEPROFILE = "likeprofile";
    private static final String FIELD_LIKEPIC = "likepic";

    /**
     * Gson leaves any of these fields null when its key is absent from the JSON, so the getters
     * can return null until the object has passed through a Parcel.
     */
    @SerializedName(FIELD_LIKEDPROFILE)
    private ArrayList<LikedProfile> mLikedProfiles;
    @SerializedName(FIELD_PROFILE)
    private Profile mProfile;
    @SerializedName(FIELD_LIKEGAME)
    private ArrayList<LikeGame> mLikeGames;
    @SerializedName(FIELD_LIKEPROFILE)
    private ArrayList<LikeProfile> mLikeProfiles;
    @SerializedName(FIELD_LIKEPIC)
    private ArrayList<LikePic> mLikePics;

    public UserInfoResult() {
        super();
    }

    public void setLikedProfiles(ArrayList<LikedProfile> likedProfiles) {
        mLikedProfiles = likedProfiles;
    }

    public ArrayList<LikedProfile> getLikedProfiles() {
        return mLikedProfiles;
    }

    public void setProfile(Profile profile) {
        mProfile = profile;
    }

    public Profile getProfile() {
        return mProfile;
    }

    public void setLikeGames(ArrayList<LikeGame> likeGames) {
        mLikeGames = likeGames;
    }

    public ArrayList<LikeGame> getLikeGames() {
        return mLikeGames;
    }

    public void setLikeProfiles(ArrayList<LikeProfile> likeProfiles) {
        mLikeProfiles = likeProfiles;
    }

    public ArrayList<LikeProfile> getLikeProfiles() {
        return mLikeProfiles;
    }

    public void setLikePics(ArrayList<LikePic> likePics) {
        mLikePics = likePics;
    }

    public ArrayList<LikePic> getLikePics() {
        return mLikePics;
    }

    /**
     * Each list is created empty and then filled by readTypedList, which appends elements built by
     * the given CREATOR. If a list was null when written, writeTypedList stored -1 as its size and
     * nothing is appended, so the object comes back with an empty list rather than null.
     */
    public UserInfoResult(Parcel in) {
        mLikedProfiles = new ArrayList<LikedProfile>();
        in.readTypedList(mLikedProfiles, LikedProfile.CREATOR);
        // The profile is read between the first and second lists because writeToParcel writes it
        // there. Moving either line without the other misaligns every later read.
        mProfile = in.readParcelable(Profile.class.getClassLoader());
        mLikeGames = new ArrayList<LikeGame>();
        in.readTypedList(mLikeGames, LikeGame.CREATOR);
        mLikeProfiles = new ArrayList<LikeProfile>();
        in.readTypedList(mLikeProfiles, LikeProfile.CREATOR);
        mLikePics = new ArrayList<LikePic>();
        in.readTypedList(mLikePics, LikePic.CREATOR);
    }

    public static final Creator<UserInfoResult> CREATOR = new Creator<UserInfoResult>() {
        @Override public UserInfoResult createFromParcel(Parcel in) {
            return new UserInfoResult(in);
        }

        @Override public UserInfoResult[] newArray(int size) {
            return new UserInfoResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element's fields without a class name, which is why the
        // reader must supply each list's CREATOR.
        dest.writeTypedList(mLikedProfiles);
        dest.writeParcelable(mProfile, flags);
        dest.writeTypedList(mLikeGames);
        dest.writeTypedList(mLikeProfiles);
        dest.writeTypedList(mLikePics);
    }

    @Override public String toString() {
        return "likedprofiles = " + mLikedProfiles
                + ", profile = " + mProfile
                + ", likegames = " + mLikeGames
                + ", likeprofiles = " + mLikeProfiles
                + ", likepics = " + mLikePics;
    }

}
