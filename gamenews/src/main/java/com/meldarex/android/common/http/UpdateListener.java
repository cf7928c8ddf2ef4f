/*
 * Callback that reports transfer progress as a total, the current amount and a percent.
 */
package com.meldarex.android.common.http;

public interface UpdateListener {

    void onUpdateProgress(long total, long current, int percent);
}
