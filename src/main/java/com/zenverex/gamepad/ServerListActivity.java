/*
 * Shows the servers found on the local network and lets the user pick one. onCreate builds the
 * list over an empty backing list with a ServerItemClickListener. It then starts a
 * ServerListRefresher thread, which rebuilds serverItems and posts ServerListUpdater to redraw.
 * Setting destroyed in onDestroy ends that thread's loop. The other lifecycle methods only log.
 */
package com.zenverex.gamepad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器设备列表
 */
public class ServerListActivity extends Activity {

	ListView listView = null;
	/**
	 * ServerListRefresher replaces this list wholesale on each poll rather than changing it in
	 * place; ServerListUpdater reads it on the UI thread.
	 */
	List<String> serverItems = null;
	TextView messageView = null;
	/**
	 * Set by ServerItemClickListener to the host of the chosen server.
	 */
	String selectedServer = "";

	/**
	 * Read by ServerListRefresher as its loop condition, so setting it stops the polling thread.
	 */
	boolean destroyed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("life", "onCreate");

		// 加载UI
		setContentView(R.layout.server_list);
		
		this.serverItems = new ArrayList<String>();
		this.listView = (ListView) this.findViewById(R.id.listView1);
		
		// The adapter and click listener are attached only when the layout holds the list view.
		if (this.listView != null) { 
			this.listView.setAdapter(new ArrayAdapter<String>(this.getApplicationContext(), R.layout.list, this.serverItems)); 
			this.listView.setTextFilterEnabled(true); 
			this.listView.setOnItemClickListener(new ServerItemClickListener(this)); 
		}

		messageView = (TextView) this.findViewById(R.id.server_list_message);
		messageView.setText("正在搜索可连接的设备...请确保手机与要连接的设备处于同一局域网");
		
		// The refresher runs on its own thread and keeps polling until destroyed is set.
		new Thread(new ServerListRefresher(this)).start();
		
	}

	@Override
	protected void onPause() {
		Logger.info("life", "onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Logger.info("life", "onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Logger.info("life", "onResume");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Logger.info("life", "onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.info("life", "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.info("life", "onDestroy");
		this.destroyed = true;
		super.onDestroy();
	}
}
