/*
 * Holds two lists read from JSON, PopularImage items under images and PopularLink items under
 * links, and passes them between Android components as a Parcelable. Images are written and read
 * before links, and each list uses its element type's CREATOR.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PopularHeadInfo implements Parcelable {

    private static final String FIELD_IMAGES = "images";
    private static final String FIELD_LINKS  = "links";

    @SerializedName(FIELD_IMAGES)
    private List<PopularImage>  mPopularImages;
    @SerializedName(FIELD_LINKS)
    private List<PopularLink>   mPopularLinks;

    public PopularHeadInfo() {
    }

    public void setImages(List<PopularImage> images) {
        mPopularImages = images;
    }

    public List<PopularImage> getImages() {
        return mPopularImages;
    }

    public void setLinks(List<PopularLink> links) {
        mPopularLinks = links;
    }

    public List<PopularLink> getLinks() {
        return mPopularLinks;
    }

    // For Parcelable Creator.
    public PopularHeadInfo(Parcel in) {
        // Each list is created first because readTypedList fills an existing list; a null list
        // written by writeTypedList reads back as empty, not null.
        mPopularImages = new ArrayList<PopularImage>();
        in.readTypedList(mPopularImages, PopularImage.CREATOR);

        mPopularLinks = new ArrayList<PopularLink>();
        in.readTypedList(mPopularLinks, PopularLink.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The images list must stay ahead of links here to match the read order in the Parcel
        // constructor.
        out.writeTypedList(mPopularImages);
        out.writeTypedList(mPopularLinks);
    }

    public static final Parcelable.Creator<PopularHeadInfo> CREATOR = new PopularHeadInfoCreator();

    @Override
    public String toString() {
        return "images = " + mPopularImages + ", links = " + mPopularLinks;
    }

}
