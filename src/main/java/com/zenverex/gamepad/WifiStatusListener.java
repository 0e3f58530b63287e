/*
 * Keeps MainActivity's Wi-Fi icon and label in step with network callbacks from WifiStateObserver.
 */
package com.zenverex.gamepad;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenverex.gamepad.utils.WifiStateObserver;

/**
 * WiFi状态监听
 */
class WifiStatusListener implements WifiStateObserver.WifiStateListener {
	final MainActivity activity;
	
	WifiStatusListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNetworkChanged() {
		// Any network change first resets to the disconnected look and clears the link status;
		// onNetworkAvailable restores the connected look.
		activity.wifiStatusIcon.setImageResource(R.drawable.ico_wifi_off);
		activity.wifiStatusText.setText("未连接网络");
		activity.showLinkStatus("");
	}

	@Override
	public void onNetworkAvailable() {
		// Nothing changes unless wifiMonitor reports a connection, so otherwise the off state
		// stays in place.
		if(activity.wifiMonitor.isConnected()){
	        activity.wifiStatusIcon.setImageResource(R.drawable.ico_wifi_on);
			
			WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
	
			// getSSID can return the name wrapped in double quotes on newer Android versions, and
			// the label shows it as returned.
			activity.wifiStatusText.setText(wifiInfo.getSSID());
		}
	}
	
}
