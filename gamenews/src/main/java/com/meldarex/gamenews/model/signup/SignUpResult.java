/*
 * Holds the result nested inside SignUp: an int point, a list of Tasklist entries, a signcomplete
 * string and three int counters, bound by Gson to the keys in the FIELD_ constants. Across a
 * Parcel the fields travel in a fixed order. The task list is written as a typed list, so each
 * Tasklist is rebuilt through its own CREATOR, and that in turn rebuilds the TaskAward nested in
 * it.
 */
package com.meldarex.gamenews.model.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SignUpResult implements Parcelable {

    private static final String FIELD_POINT = "point";
    private static final String FIELD_TASKLIST = "tasklist";
    private static final String FIELD_SIGNCOMPLETE= "signcomplete";
    private static final String FIELD_TASKCOUNT= "taskcount";
    private static final String FIELD_COMPLETECOUNT= "completecount";
    private static final String FIELD_AWARDCOUNT= "awardcount";

    /**
     * An int field stays 0 when its key is absent from the JSON, so a reported 0 cannot be told
     * apart from a missing value.
     */
    @SerializedName(FIELD_POINT)
    private int mPoint;
    @SerializedName(FIELD_TASKLIST)
    private List<Tasklist> mTasklists;
    /**
     * Stored as a String, not a boolean. Gson's string handling turns a JSON true into the text
     * "true", so a boolean or a string in the JSON both fill this field.
     */
    @SerializedName(FIELD_SIGNCOMPLETE)
    private String mSigncomplete;
    @SerializedName(FIELD_TASKCOUNT)
    private int mTaskcount;
    @SerializedName(FIELD_COMPLETECOUNT)
    private int mCompletecount;
    @SerializedName(FIELD_AWARDCOUNT)
    private int mAwardCount;

    public SignUpResult() {
    }

    public void setPoint(int point) {
        this.mPoint = point;
    }

    public int getPoint() {
        return mPoint;
    }

    public void setTasklists(List<Tasklist> tasklists) {
        this.mTasklists = tasklists;
    }

    public List<Tasklist> getTasklists() {
        return mTasklists;
    }

    public void setSigncomplete(String signcomplete) {
        this.mSigncomplete = signcomplete;
    }

    /**
     * Returns the raw String, which is null when the key was absent. A test such as
     * "true".equals(isSigncomplete()) handles that case, where treating the value as a boolean
     * would not.
     */
    public String isSigncomplete() {
        return mSigncomplete;
    }

    public void setTaskcount(int taskcount) {
        this.mTaskcount = taskcount;
    }

    public int getTaskcount() {
        return mTaskcount;
    }

    public void setCompletecount(int completecount) {
        this.mCompletecount = completecount;
    }

    public int getCompletecount() {
        return mCompletecount;
    }

    public int getAwardCount() {
        return mAwardCount;
    }

    public void setAwardCount(int awardcount) {
        this.mAwardCount = awardcount;
    }

    /**
     * Reads point, tasklist, signcomplete, taskcount, completecount and awardcount in the order writeToParcel
     * writes them. A field added to one side must be added at the same position on the other. The
     * task list is created empty so that readTypedList can fill it, and a null list reads back
     * empty.
     */
    public SignUpResult(Parcel in) {
        mPoint = in.readInt();
        mTasklists = new ArrayList<Tasklist>();
        in.readTypedList(mTasklists, Tasklist.CREATOR);
        mSigncomplete = in.readString();
        mTaskcount = in.readInt();
        mCompletecount = in.readInt();
        mAwardCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPoint);
        // writeTypedList writes the size and then each Tasklist's own writeToParcel output,
        // without a class name per element. That is why the reader must pass Tasklist.CREATOR
        // explicitly.
        dest.writeTypedList(mTasklists);
        dest.writeString(mSigncomplete);
        dest.writeInt(mTaskcount);
        dest.writeInt(mCompletecount);
        dest.writeInt(mAwardCount);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SignUpResult> CREATOR = new Parcelable.Creator<SignUpResult>() {
        @Override
        public SignUpResult createFromParcel(Parcel in) {
            return new SignUpResult(in);
        }

        @Override
        public SignUpResult[] newArray(int size) {
            return new SignUpResult[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("point = ").append(mPoint);
        sb.append(", tasklists = ").append(mTasklists);
        sb.append(", signcomplate = ").append(mSigncomplete);
        sb.append(", taskcount = ").append(mTaskcount);
        sb.append(", completecount = ").append(mCompletecount);
        return sb.toString();
    }
}
