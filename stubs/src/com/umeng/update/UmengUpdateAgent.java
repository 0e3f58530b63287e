/*
 * Stand-in for the update service's client: no update service is reachable from here, so a
 * check asks no server and finds no update. Compiled into the app in place of the real library.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static boolean updateOnlyWifi = true;

	/**
	 * Stored but read by nothing here, unlike the real agent, which limits update checks to Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		UmengUpdateAgent.updateOnlyWifi = updateOnlyWifi;
	}

	/**
	 * Checks for a newer version: there is none to find.
	 */
	public static void update(Context context) {
	}
}
