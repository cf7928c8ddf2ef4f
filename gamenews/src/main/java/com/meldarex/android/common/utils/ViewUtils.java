package com.meldarex.android.common.utils;

import android.view.View;

public class ViewUtils {

	/**
	 * GONE when gone is true, else VISIBLE. A null view is skipped.
	 */
	public static void setGone(View view, boolean gone) {
		if (view != null) {
			view.setVisibility(gone ? View.GONE : View.VISIBLE);
		}
	}
}
