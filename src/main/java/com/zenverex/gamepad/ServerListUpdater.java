/*
 * Runs on the UI thread to show the refresher's latest serverItems. It sets a new adapter over
 * that list and toggles the searching message.
 */
package com.zenverex.gamepad;

import android.widget.ArrayAdapter;

class ServerListUpdater implements Runnable {

	final ServerListRefresher refresher;
	
	ServerListUpdater(ServerListRefresher refresher) {
		this.refresher = refresher;
	}
	
	public void run() {
		refresher.activity.listView.setAdapter(new ArrayAdapter<String>(refresher.activity.getApplicationContext(), R.layout.list,
				refresher.activity.serverItems));

		// An empty list shows the searching hint again; any entries clear it.
		if (refresher.activity.serverItems != null && refresher.activity.serverItems.size() == 0) {
			refresher.activity.messageView.setText("正在搜索可连接的设备...请确保手机与要连接的设备处于同一局域网");
		} else {
			refresher.activity.messageView.setText("");
		}
		refresher.activity.listView.invalidate();
	}
}
