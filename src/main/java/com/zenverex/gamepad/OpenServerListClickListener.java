/*
 * Click handler on the main screen that opens ServerListActivity and waits for its result.
 */
package com.zenverex.gamepad;

import android.content.Intent;
import android.view.View;

/**
 * 显示局域网服务清单
 */
class OpenServerListClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	OpenServerListClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) { 

		Intent i = new Intent(activity, ServerListActivity.class); 
		// Request code 100 marks this launch when MainActivity receives the result;
		// OpenSettingsClickListener uses 1, so the two codes must stay distinct.
		activity.startActivityForResult(i, 100);
	} 
}
