/*
 * One entry of the task list inside SignUpResult: an int type, the taskid, gourpid and name
 * strings, a nested TaskAward and an int bound to the key overtimes. SignUpResult parcels the
 * whole list with writeTypedList and reads it back with this class's CREATOR. Each entry parcels
 * its TaskAward with writeParcelable, so these classes share one Parcel and each must read exactly
 * what it wrote.
 */
package com.meldarex.gamenews.model.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tasklist implements Parcelable {

    private static final String FIELD_TYPE = "type";
    private static final String FIELD_TASKID = "taskid";
    /**
     * The key string is spelled "gourpid", and Gson matches keys exactly, so the JSON key must be
     * spelled the same way for this field to be filled.
     */
    private static final String FIELD_GOURPID = "gourpid";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_TASK_AWARD = "taskAward";
    private static final String FIELD_OVERTIMES = "overtimes";


    @SerializedName(FIELD_TYPE)
    private int mType;
    @SerializedName(FIELD_TASKID)
    private String mTaskid;
    @SerializedName(FIELD_GOURPID)
    private String mGourpid;
    @SerializedName(FIELD_NAME)
    private String mName;
    @SerializedName(FIELD_TASK_AWARD)
    private TaskAward mTaskAward;
    /**
     * The JSON key is "overtimes", while the field and its accessors use overtime; Gson reads
     * whichever key the string names.
     */
    @SerializedName(FIELD_OVERTIMES)
    private int mOvertime;

    public Tasklist() {
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setTaskid(String taskid) {
        this.mTaskid = taskid;
    }

    public String getTaskid() {
        return mTaskid;
    }

    public void setGourpid(String gourpid) {
        this.mGourpid = gourpid;
    }

    public String getGourpid() {
        return mGourpid;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setTaskAward(TaskAward taskaward) {
        this.mTaskAward = taskaward;
    }

    public TaskAward getTaskAward() {
        return mTaskAward;
    }

    public void setOvertime(int overtime) {
        this.mOvertime = overtime;
    }

    public int getOvertime() {
        return mOvertime;
    }

    public Tasklist(Parcel in) {
        mType = in.readInt();
        mTaskid = in.readString();
        mGourpid = in.readString();
        mName = in.readString();
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // TaskAward's class loader. A null award comes back as null, so getTaskAward can return
        // null after a round trip.
        mTaskAward = in.readParcelable(TaskAward.class.getClassLoader());
        mOvertime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mTaskid);
        dest.writeString(mGourpid);
        dest.writeString(mName);
        dest.writeParcelable(mTaskAward, flags);
        // This int is written after the award, so the reader must consume the whole TaskAward
        // before it reads this value.
        dest.writeInt(mOvertime);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Tasklist> CREATOR = new Parcelable.Creator<Tasklist>() {
        @Override
        public Tasklist createFromParcel(Parcel in) {
            return new Tasklist(in);
        }

        @Override
        public Tasklist[] newArray(int size) {
            return new Tasklist[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type = ").append(mType);
        sb.append(", taskid = ").append(mTaskid);
        sb.append(", gourpid = ").append(mGourpid);
        sb.append(", name = ").append(mName);
        sb.append(", taskAward = ").append(mTaskAward);
        sb.append(", overtime = ").append(mOvertime);
        return sb.toString();
    }
}
