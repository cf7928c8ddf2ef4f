/*
 * Thin wrappers that route to DisplayUtils and Utils using the app-wide context.
 */
package com.meldarex.wanba.utils;

import android.widget.TextView;

public class ViewUtils {

    /** A page margin given in dp, in pixels. */
    public static int getPageMargin(int dp) {
        return DisplayUtils.dpToPxInt(Utils.getContext(), dp);
    }

    public static int getScreenWidth() {
        return Utils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return Utils.getScreenHeight();
    }

    public static void setAlpha(TextView view, int alpha) {
        // The int widens to the 0 to 1 float scale of View.setAlpha, so 0 hides the text and 1
        // shows it fully.
        view.setAlpha(alpha);
    }
}
