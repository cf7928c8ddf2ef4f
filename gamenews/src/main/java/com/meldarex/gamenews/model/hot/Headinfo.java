/*
 * Carries two lists, Image entries under "images" and Link entries under "links", filled by Gson
 * and passed as a Parcelable. Both lists are written with writeTypedList and read back in the same
 * order, images before links. Swapping the order on only one side would make the constructor read
 * link data with the Image creator.
 */
package com.meldarex.gamenews.model.hot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Headinfo implements Parcelable {
    private static final String FIELD_IMAGES = "images";
    private static final String FIELD_LINKS = "links";
    @SerializedName(FIELD_IMAGES)
    private List<Image> mImages;
    @SerializedName(FIELD_LINKS)
    private List<Link> mLinks;

    public Headinfo() {
    }

    public void setImages(List<Image> images) {
        mImages = images;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public void setLinks(List<Link> links) {
        mLinks = links;
    }

    public List<Link> getLinks() {
        return mLinks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mImages);
        dest.writeTypedList(this.mLinks);
    }

    public Headinfo(Parcel in) {
        // Each list is allocated here before readTypedList fills it, so both are non-null after
        // unparcelling. A Gson-parsed object with a missing key leaves that list null.
        this.mImages = new ArrayList<Image>();
        in.readTypedList(this.mImages, Image.CREATOR);
        this.mLinks = new ArrayList<Link>();
        in.readTypedList(this.mLinks, Link.CREATOR);
    }

    public static final Creator<Headinfo> CREATOR = new Creator<Headinfo>() {
        @Override
        public Headinfo createFromParcel(Parcel source) {
            return new Headinfo(source);
        }

        @Override
        public Headinfo[] newArray(int size) {
            return new Headinfo[size];
        }
    };

    @Override
    public String toString() {
        return "images = " + mImages + ", links = " + mLinks;
    }
}
