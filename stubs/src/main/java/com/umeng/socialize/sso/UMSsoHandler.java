// Stand-in for the Umeng social SDK (not served by any registry): single-sign-on result handler.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    /** Sign-in never leaves the app here, so an activity result carries nothing to process. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
