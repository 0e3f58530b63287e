/*
 * Bound Android service that owns one NetworkManager and one ServerConnection for its lifetime.
 * Binding starts the network manager if it isn't running, and destroying the service stops it.
 * Clients reach both objects through the LocalBinder's getService.
 */
package com.zenverex.gamepad;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenverex.gamepad.net.NetworkManager;
import com.zenverex.gamepad.net.ServerConnection;

public class AndroidGamepadService extends Service {
	private final NetworkManager networkManager = new NetworkManager();
	private final ServerConnection gamepadServer = new ServerConnection(this);
	private final LocalBinder binder = new LocalBinder();

	public class LocalBinder extends Binder{
		public AndroidGamepadService getService(){
			return AndroidGamepadService.this;
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Repeated binds reuse the running manager instead of starting it twice.
		if(!networkManager.isStarted()){
			networkManager.start();
		}
		return binder;
	}

	@Override
	public void onDestroy() {
		networkManager.stop();
		super.onDestroy();
	}
	
	public NetworkManager getNetworkManager(){
		return networkManager;
	}
	public ServerConnection getGamepadServer(){
		return gamepadServer;
	}

}
