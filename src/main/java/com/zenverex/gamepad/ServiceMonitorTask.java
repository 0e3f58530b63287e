/*
 * Background loop for MainActivity that, every 4 s, rebuilds activity.serverHosts from the
 * discovered servers and checks the link. If the host saved in MyApplication is no longer
 * discovered, it marks the server connection disconnected and posts DisconnectTask to clear the
 * link status. Whenever the connection is down and any server is listed, it connects to the first
 * one. It then broadcasts and stores that host, waits 500 ms and sends the phone model. The loop
 * ends once activity.running turns false.
 */
package com.zenverex.gamepad;

import android.content.Intent;

import com.zenverex.gamepad.net.ServerInfo;
import com.zenverex.gamepad.protocol.ControlMessage;

import java.util.List;

/**
 * 服务监听器
 */
class ServiceMonitorTask implements Runnable {

	final MainActivity activity;
	
	ServiceMonitorTask(MainActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		// Polls every 4 s while the activity is running; each pass rebuilds serverHosts from the
		// current server list.
		while (activity.running) {
			// Cleared at the top of every pass, so while the network manager is not running the
			// map stays empty.
			activity.serverHosts.clear();
			// 获取服务器连接的设备清单
			if (activity.getGamepadService() != null
					&& activity.getGamepadService().getNetworkManager() != null
					&& activity.getGamepadService().getNetworkManager().isRunning()) {
				List<ServerInfo> infos = activity.getGamepadService()
						.getNetworkManager().getServerList();
				for (int i = 0; i < infos.size(); i++) {
					ServerInfo si = infos.get(i);

					// Each host maps to itself, so the map works as a set of reachable hosts.
					activity.serverHosts.put(si.host, si.host);

					Logger.info("linked", "si.name  " + si.host);
				}
				
				activity.app = (MyApplication) activity.getApplication();

				// Example: with discovered hosts A and B and saved host C, this test fails and the
				// link is dropped. The auto-link check below then sees it disconnected and
				// connects to A in the same pass, saving A as the host.
				if (!activity.serverHosts.containsKey(activity.app.getHost())) {

					Logger.info("xt debug", "disconnect");
					
					activity.getGamepadService().getGamepadServer()
							.setConnected(false);

					activity.runOnUiThread(new DisconnectTask(this));

				}

				Logger.info(
						"xt debug",
						"connect status = "
								+ activity.getGamepadService().getGamepadServer()
										.isConnected()
								+ "Service num = "
								+ activity.getGamepadService()
										.getNetworkManager().getServerList().size());

				if (activity.getGamepadService() != null
						&& activity.getGamepadService().getNetworkManager() != null
						&& activity.getGamepadService().getNetworkManager().isRunning()
						&& activity.getGamepadService().getGamepadServer() != null
						&& !activity.getGamepadService().getGamepadServer().isConnected()
						&& activity.getGamepadService().getNetworkManager()
								.getServerList().size() > 0) {

					Logger.info("xt debug", "Auto Linked");

					activity.getGamepadService()
							.getGamepadServer()
							.connect(activity.getGamepadService()
									.getNetworkManager().getServerList().get(0));

					Intent loginIntent = new Intent(
							"com.zenverex.virtual.handset");

					loginIntent
							.putExtra(
									"join",
									activity.getGamepadService()
											.getNetworkManager().getServerList().get(0)
											.host);
					((MyApplication) activity.getApplication()).setHost(activity
							.getGamepadService().getNetworkManager().getServerList()
							.get(0).host);

					// The broadcast carries the same "join" extra that a manual pick in
					// ServerItemClickListener sends.
					activity.sendBroadcast(loginIntent);

					try {
						// The 500 ms pause separates connect from sending the model message.
						Thread.sleep(500);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

					// 发送手机型号
					String typeString = android.os.Build.MODEL;
					activity.getGamepadService()
							.getGamepadServer()
							.send(
									new ControlMessage(
											(byte) 2,
											(byte) typeString.getBytes().length,
											typeString.getBytes()));

				}
			}

			Logger.info("xt debug", "Auto Linked service");
			try {
				// Sleeps 4 s after every pass, whether or not the service was available.
				Thread.sleep(4000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

		}

	}
}
