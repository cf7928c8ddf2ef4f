// Stand-in for the Umeng social SDK (not served by any registry): per-service configuration.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    /** No single-sign-on handler is registered in the stand-in, so there is none for any request code. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
