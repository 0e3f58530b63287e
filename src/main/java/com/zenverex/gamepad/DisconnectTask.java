/*
 * Runnable that ServiceMonitorTask posts to the UI thread; it clears the main screen's link status
 * by passing an empty string.
 */
package com.zenverex.gamepad;

class DisconnectTask implements Runnable {
	final ServiceMonitorTask monitor;
	
	DisconnectTask(ServiceMonitorTask monitor) {
		this.monitor = monitor;
	}
	
	@Override
	public void run() {
		monitor.activity.showLinkStatus("");
	}
}
