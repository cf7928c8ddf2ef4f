/*
 * Holds a reply made of a message string, an int from the key rs and a nested SignUpResult from
 * the key result, all bound by Gson. When parceled, it sends msg, then the rs value, then the
 * nested result, and the Parcel constructor reads them back in that order. The order of keys in
 * the JSON does not matter to Gson, but the order of writes to the Parcel does.
 */
package com.meldarex.gamenews.model.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SignUp implements Parcelable{

    private static final String FIELD_MSG = "msg";
    private static final String FIELD_RESULT = "result";
    private static final String FIELD_RS = "rs";

    @SerializedName(FIELD_MSG)
    private String mMsg;
    @SerializedName(FIELD_RESULT)
    private SignUpResult mSignUpResult;
    /**
     * mR is bound to the key "rs", and getR and setR read and write it.
     */
    @SerializedName(FIELD_RS)
    private int mR;

    public SignUp() {
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setR(int r) {
        this.mR = r;
    }

    public int getR() {
        return mR;
    }

    public void setResult(SignUpResult result) {
        this.mSignUpResult = result;
    }

    public SignUpResult getResult() {
        return mSignUpResult;
    }

    public SignUp(Parcel in) {
        mMsg = in.readString();
        mR = in.readInt();
        // readParcelable resolves SignUpResult's CREATOR by the stored class name, using that
        // class's loader. A null result is written as null and reads back as null.
        mSignUpResult = in.readParcelable(SignUpResult.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMsg);
        dest.writeInt(mR);
        dest.writeParcelable(mSignUpResult, flags);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SignUp> CREATOR = new Parcelable.Creator<SignUp>() {
        @Override
        public SignUp createFromParcel(Parcel in) {
            return new SignUp(in);
        }

        @Override
        public SignUp[] newArray(int size) {
            return new SignUp[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("msg = ").append(mMsg);
        sb.append(", R = ").append(mR);
        sb.append(", result = ").append(mSignUpResult);
        return sb.toString();

    }
}
