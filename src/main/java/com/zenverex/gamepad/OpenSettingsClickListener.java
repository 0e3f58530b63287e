/*
 * Click handler that opens SettingsActivity from the main screen and waits for its result.
 */
package com.zenverex.gamepad;

import android.content.Intent;
import android.view.View;

/**
 * 显示设置菜单
 */
class OpenSettingsClickListener implements android.view.View.OnClickListener {
	final MainActivity activity;
	
	OpenSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) { 
		Intent i = new Intent(activity, SettingsActivity.class); 
		// Request code 1 is the value MainActivity gets back when settings close; it differs from
		// the server list's 100.
		activity.startActivityForResult(i, 1);
	}

}
