/*
 * Sets the static save-requested flag in LayoutPreferences and then closes SettingsActivity.
 */
package com.zenverex.gamepad;

import android.view.View;

import com.zenverex.gamepad.input.LayoutPreferences;

class SaveAndExitClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	SaveAndExitClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// The flag is set before finish, so it is already true once the activity starts closing.
		LayoutPreferences.setSaveRequested(true);
		activity.finish();
	}
}
