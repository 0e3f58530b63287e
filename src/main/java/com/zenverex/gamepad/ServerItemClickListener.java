/*
 * Handles a tap on a server list row. It recovers the server name from the row text, connects the
 * service's server connection to each discovered server with that name, and waits for the link.
 * Once connected, it sends the phone model, broadcasts the chosen host and stores it in
 * MyApplication. It then opens MainActivity with the binder attached and closes the list.
 */
package com.zenverex.gamepad;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenverex.gamepad.net.ServerConnection;
import com.zenverex.gamepad.net.ServerInfo;
import com.zenverex.gamepad.protocol.ControlMessage;
import com.zenverex.gamepad.utils.IBinderWrapper;

import java.util.List;

/**
 * 点击服务器设备清单后的事件处理
 */
class ServerItemClickListener implements AdapterView.OnItemClickListener{

	final ServerListActivity activity;
	
	ServerItemClickListener(ServerListActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Nothing happens unless the service is bound and its binder is still alive, since every
		// later step goes through the service.
		if (MainActivity.getCurrentActivity().getGamepadService() == null
				|| !MainActivity.getCurrentActivity().getBinder().isBinderAlive()) {
			return;
		}

		TextView tv = (TextView) view;

		String itemText = tv.getText().toString();

		// Item text has the form "name--host" and a host holds no "--", so the name is the part
		// before the last "--".
		String name = itemText.substring(0, itemText.lastIndexOf("--"));

		// ServerListRefresher builds each row as name + "--" + host, so the name recovered above
		// lines up with ServerInfo.name.
		List<ServerInfo> infos = MainActivity.getCurrentActivity().getGamepadService().getNetworkManager()
				.getServerList();

		ServerConnection connection = MainActivity.getCurrentActivity().getGamepadService().getGamepadServer();

		boolean found = false;
		for (int i = 0; i < infos.size(); i++) {
			ServerInfo si = infos.get(i);

			// Names match ignoring case, and the loop does not stop at the first hit. With two
			// servers of the same name, connect runs twice and selectedServer ends as the later
			// host.
			if(si.name.equalsIgnoreCase(name)){
				activity.selectedServer = si.host;
				found = true;
				connection.connect(si);
			}
		}

		// 50 rounds of 100 ms cap the wait at about 5 s; this runs in the click callback, so the
		// UI thread blocks until connected or the cap is reached.
		int waitTime = 50;
		// 等待连接
		while(!connection.isConnected()){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			waitTime--;
			
			if(waitTime <= 0){
				break;
			}
		}

		// If no name matched, found stays false and nothing more happens, even when a connection
		// is live.
		if (found && connection.isConnected()) {
			// 发送手机型号
			String typeString = android.os.Build.MODEL;
			// Message type 2 carries the model string's byte length followed by its bytes.
			connection.send(new ControlMessage(
					(byte) 2, (byte) typeString
							.getBytes().length, typeString.getBytes()));
			
			Intent intent = new Intent(activity.getApplicationContext(),
					MainActivity.class);

			IBinderWrapper wrapper = new IBinderWrapper();
			wrapper.binder = MainActivity.getCurrentActivity().getBinder();
			intent.putExtra("IBinder", wrapper);
			
			// The "join" extra holds the chosen host; VirtualHandsetReceiver reads this extra to
			// show the link status.
			Intent loginIntent = new Intent("com.zenverex.virtual.handset");
			loginIntent.putExtra("join", activity.selectedServer);
			((MyApplication) activity.getApplication()).setHost(activity.selectedServer);
			
			activity.sendBroadcast(loginIntent);
			
	    	activity.startActivity(intent);

			activity.finish();
		}
	}

}
