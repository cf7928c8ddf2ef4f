/*
 * Turns connectivity-change broadcasts into one of four abstract callbacks, chosen by the network
 * type code from App (0 to 3), for subclasses to implement. Broadcasts with other actions, and
 * type codes outside 0 to 3, get no callback.
 */
package com.meldarex.gamenews.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldarex.gamenews.app.App;

/**
 * 网络环境状态广播接受者
 */
public abstract class NetworkStatusReceiver extends BroadcastReceiver {

	public static final String TAG = "android.net.conn.CONNECTIVITY_CHANGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The type is read before the action check, on every broadcast this receiver gets.
		int type = App.instance.getNetworkType();

		if (action.equals(TAG)) {
			switch (type) {

			case 0:
				onNoInternet();
				break;
			case 1:
				onWifiEnviroment();
				break;
			case 2:
				onWapEnviroment();
				break;
			case 3:
				onNetEnvrioment();

			}
		}
	}

	public abstract void onNoInternet();

	public abstract void onWifiEnviroment();

	public abstract void onWapEnviroment();

	public abstract void onNetEnvrioment();

}
