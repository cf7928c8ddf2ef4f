package com.meldarex.android.common.utils;

import android.text.TextUtils;

import java.util.List;

public class ListUtils {

	/**
	 * True for null or an empty list.
	 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * The items joined with separator, e.g. "1,2,3"; "" for a null list.
	 */
	public static String join(List<String> list, String separator) {
		return list == null ? "" : TextUtils.join(separator, list);
	}
}
