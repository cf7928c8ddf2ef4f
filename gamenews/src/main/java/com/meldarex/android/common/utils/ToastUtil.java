package com.meldarex.android.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * Shows text for duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG; other values show short).
	 */
	public static void show(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void show(Context context, int resId, int duration) {
		show(context, context.getString(resId), duration);
	}
}
