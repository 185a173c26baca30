/*
 * Reports whether the device is on Wi-Fi, on another connected network or on none. It uses a
 * ConnectivityManager fetched once through the application context and kept in a process-wide
 * instance.
 */
package com.support.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class NetWorkUtils {
	public enum NetWorkState {
		WIFI, MOBILE, NONE
	}

	private static NetWorkUtils instance;
	private ConnectivityManager connectivityManager;

	private NetWorkUtils(Context context) {
		connectivityManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static NetWorkUtils getInstance(Context context) {
		if (instance == null) {
			instance = new NetWorkUtils(context);
		}
		return instance;
	}

	public NetWorkState getConnectState() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// With no active network the info is null. A network that exists but is still connecting
		// also counts as NONE.
		if (info == null || !info.isConnected()) {
			return NetWorkState.NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetWorkState.WIFI;
		}
		// Every connected type other than Wi-Fi, such as mobile data or ethernet, is reported as
		// MOBILE.
		return NetWorkState.MOBILE;
	}
}
