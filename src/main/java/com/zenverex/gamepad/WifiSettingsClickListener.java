/*
 * Opens the system Wi-Fi settings from the main screen, choosing the page by API level.
 */
package com.zenverex.gamepad;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;
	
	WifiSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// SDK_INT above 10 means API 11 or later, which opens the Wi-Fi page directly; older
		// versions get the general wireless settings.
		if (Build.VERSION.SDK_INT > 10) {
			activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		} else {
			activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
