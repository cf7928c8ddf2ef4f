package com.meldarex.gamenews.model.updateinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fresh-guide "message" object of the versioninfo reply. Nothing reads its content, so it
 * holds no fields; it only travels inside Freshguide.
 */
public class Message implements Parcelable {

    public Message() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        public Message createFromParcel(Parcel in) {
            return new Message();
        }

        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
