package com.meldarex.wanba.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Stands for the native signing library that the tree lacks (request signatures and the check of the app's
 * signing certificate). Its certificate check stays in force: no expected digest, key or secret is written
 * here, so {@link #getSR} always refuses and callers take their failure branch.
 */
public class Sign {

    /** The app's signing certificate, as text (empty when it cannot be read). */
    public String getS(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            StringBuilder text = new StringBuilder();
            for (Signature signature : info.signatures) {
                text.append(signature.toCharsString());
            }
            return text.toString();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** 0 when the certificate digest is the expected one; the expected digest is not in the tree, so never 0. */
    public int getSR(Context context, String md5) {
        return -1;
    }

    /** The request signing secret lives in the missing native library; reached only after getSR succeeds. */
    public String getAS(Context context, String text) {
        throw new UnsupportedOperationException("the native signing library is not available");
    }
}
