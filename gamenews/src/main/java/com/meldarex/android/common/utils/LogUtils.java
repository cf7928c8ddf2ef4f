package com.meldarex.android.common.utils;

import android.util.Log;

public class LogUtils {
	/**
	 * Tag of the calls that name none.
	 */
	private static final String TAG = "lorbenix";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	/**
	 * Logs under the simple name of clazz.
	 */
	public static void i(Class<?> clazz, String msg) {
		Log.i(clazz.getSimpleName(), msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
