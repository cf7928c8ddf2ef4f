/*
 * Holds one page of a user's messages: paging data plus a list of Message items, filled by Gson
 * and passed as a Parcelable. The messages come from the JSON key "rows", the same key the other
 * results use for posts.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LorbenixMateUserMessageResult implements Parcelable {

    @SerializedName(FIELD_PAGE)
    private Page mPage;
    @SerializedName(FIELD_MESSAGES)
    private List<Message> mMessages;

    public void setPage(Page page) {
        mPage = page;
    }

    public Page getPage() {
        return mPage;
    }

    public void setMessages(List<Message> messages) {
        mMessages = messages;
    }

    public List<Message> getMessages() {
        return mMessages;
    }

    /**
     * Reads the page first, then the messages, matching writeToParcel. The list is always
     * allocated, so getMessages returns non-null after unparceling.
     */
    public LorbenixMateUserMessageResult(Parcel in) {
        mPage = in.readParcelable(Page.class.getClassLoader());
        mMessages = new ArrayList<>();
        in.readTypedList(mMessages, Message.CREATOR);
    }

    public LorbenixMateUserMessageResult() {
    }

    public static final Creator<LorbenixMateUserMessageResult> CREATOR = new Creator<LorbenixMateUserMessageResult>() {
        @Override
        public LorbenixMateUserMessageResult createFromParcel(Parcel in) {
            return new LorbenixMateUserMessageResult(in);
        }

        @Override
        public LorbenixMateUserMessageResult[] newArray(int size) {
            return new LorbenixMateUserMessageResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPage, flags);
        // Messages are written as a typed list, so the constructor reads them back with
        // Message.CREATOR.
        dest.writeTypedList(mMessages);
    }

    @Override
    public String toString() {
        return FIELD_PAGE + " = " + mPage + ", messages = " + mMessages;
    }

    private static final String FIELD_PAGE = "page";
    /**
     * The key is "rows", not "messages", so a JSON body that only has a messages key leaves
     * mMessages null.
     */
    private static final String FIELD_MESSAGES = "rows";
}
