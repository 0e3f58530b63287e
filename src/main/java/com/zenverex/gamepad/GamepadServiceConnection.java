/*
 * Receives the bind callbacks for the gamepad service and stores the binder and the service on
 * MainActivity. Once both are set, it wakes a thread waiting on the activity's lock.
 */
package com.zenverex.gamepad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class GamepadServiceConnection implements ServiceConnection { 

	final MainActivity activity;
	
	GamepadServiceConnection(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onServiceConnected(ComponentName name, IBinder binder) { 
		// Both fields are set before notify, under the same monitor, so a thread woken on
		// activity.lock finds them already in place.
		synchronized (activity.lock) {

			activity.serviceBinder = (AndroidGamepadService.LocalBinder) binder;
			activity.gamepadService = activity.serviceBinder.getService();
			activity.lock.notify();
		}
	}

	/**
	 * Only the service reference is cleared here; serviceBinder keeps its last value.
	 */
	public void onServiceDisconnected(ComponentName className) { 
		activity.gamepadService = null;
	}
}
