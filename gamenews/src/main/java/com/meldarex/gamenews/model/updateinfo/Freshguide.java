/*
 * Wraps a single Message parsed from the JSON key "message" and carries it between Android
 * components as a Parcelable.
 */
package com.meldarex.gamenews.model.updateinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Freshguide implements Parcelable {

    private static final String FIELD_MESSAGE = "message";

    @SerializedName(FIELD_MESSAGE)
    private Message mMessage;

    public Freshguide() {

    }

    public void setMessage(Message mMessage) {
        this.mMessage = mMessage;
    }

    public Message getMessage() {
        return mMessage;
    }


    public static final Parcelable.Creator<Freshguide> CREATOR = new Parcelable.Creator<Freshguide>() {
        public Freshguide createFromParcel(Parcel in) {
            return new Freshguide(in);
        }

        public Freshguide[] newArray(int size) {
            return new Freshguide[size];
        }
    };

    /**
     * Rebuilds the nested Message using Message's own class loader, so Message must itself be
     * Parcelable. A null message written by writeToParcel comes back as null.
     */
    public Freshguide(Parcel in) {
        this.mMessage = in.readParcelable(Message.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mMessage, flags);
    }

    @Override
    public String toString() {
        // Relies on Message.toString for the nested text and prints "null" when no message is set.
        return  FIELD_MESSAGE + " = " + mMessage;

    }

}
