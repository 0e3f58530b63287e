/*
 * Writes the input-mode checkbox state straight into the SettingsActivity's GamepadSettings on
 * every change, with no other feedback.
 */
package com.zenverex.gamepad;

import android.widget.CompoundButton;

class InputModeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity activity;
	
	InputModeCheckListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.settings.setInputModeEnabled(isChecked);
	}
}
