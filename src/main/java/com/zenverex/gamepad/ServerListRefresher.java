/*
 * Background loop that runs every 250 ms until the activity is destroyed. It copies the service's
 * server list into "name--host" strings and posts ServerListUpdater to the list view to show them.
 */
package com.zenverex.gamepad;

import com.zenverex.gamepad.net.ServerInfo;

import java.util.ArrayList;
import java.util.List;

class ServerListRefresher implements Runnable {
	
	final ServerListActivity activity;
	
	ServerListRefresher(ServerListActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		while (!activity.destroyed) {
			try {

				if (MainActivity.getCurrentActivity().getGamepadService() != null) {
					List<ServerInfo> infos = MainActivity.getCurrentActivity().getGamepadService()
							.getNetworkManager().getServerList();

					// A new list is assigned instead of clearing the old one, so the adapter on
					// screen keeps its previous list until ServerListUpdater installs a new
					// adapter.
					activity.serverItems = new ArrayList<String>();

					for (int i = 0; i < infos.size(); i++) {
						ServerInfo si = infos.get(i);
						activity.serverItems.add(si.name + "--" + si.host);
					}

					activity.listView.post(new ServerListUpdater(this));
				}
				// Polling continues at the same 250 ms pace while the service is unbound.
				Thread.sleep(250);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
