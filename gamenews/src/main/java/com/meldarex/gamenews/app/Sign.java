/*
 * Loads the native "sign" library on construction and exposes its natively implemented getSign.
 */
package com.meldarex.gamenews.app;

import android.content.Context;

public class Sign {
	public Sign() {
		System.loadLibrary("sign");
	}

	public native String getSign(Context cxt, String data);
}
