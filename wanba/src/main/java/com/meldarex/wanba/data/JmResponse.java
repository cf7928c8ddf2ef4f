package com.meldarex.wanba.data;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every RetrofitClient response: rs is the result code (1 = success, negative = error),
 * msg its text and result the payload.
 */
public class JmResponse<T> {

    @SerializedName("rs")
    private int rs;
    @SerializedName("msg")
    private String msg;
    @SerializedName("result")
    private T result;

    public int getRs() {
        return rs;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return rs == 1;
    }
}
