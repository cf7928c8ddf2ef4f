// Stand-in for the old WeChat SDK com.tencent.mm.sdk (not served by any registry). Reports whether
// the WeChat client package is installed; nothing is ever sent to it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            /** There is no WeChat client to hand the request to. */
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
