/*
 * Gson fills rows from the reply's rows array, and it stays null when that key is missing.
 */
package com.meldarex.gamenews.model.notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of notification/list.
 */
public class Notification {

    @SerializedName("rows")
    private List<Row> mRows;

    public List<Row> getRows() {
        return mRows;
    }
}
