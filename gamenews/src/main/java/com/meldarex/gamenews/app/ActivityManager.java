/*
 * Maps a numeric screen type to a screen launch: 2 opens the focus screen, 1 opens the login
 * screen, and any other value does nothing.
 */
package com.meldarex.gamenews.app;

import android.content.Context;

import com.meldarex.gamenews.ui.activity.FocusActivity;
import com.meldarex.gamenews.ui.activity.LoginActivity;

public class ActivityManager implements GlobalConstants {

    public static void startActivity(Context context, int type, String data) {
        switch (type) {
            case 2:
                FocusActivity.createFocusActivity(context);
                break;
            case 1:
                LoginActivity.startLoginActivity(context);
                break;
            default:
                break;
        }
    }
}
