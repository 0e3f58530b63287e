/*
 * Maps the arcade checkbox in SettingsActivity onto the stored game type: "MAME" when checked and
 * "PSP" when cleared. It then shows a short toast naming the new mode.
 */
package com.zenverex.gamepad;

import android.widget.CompoundButton;
import android.widget.Toast;

class ArcadeModeListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingsActivity activity;
	
	ArcadeModeListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// SettingsActivity checks the box on opening only when the stored type equals "MAME",
		// ignoring case, so these two strings must stay in step with that test.
		if(isChecked){
			activity.settings.setGameType("MAME");
			Toast.makeText(activity, "街机模式", Toast.LENGTH_SHORT).show();
		}else{
			activity.settings.setGameType("PSP");
			Toast.makeText(activity, "摇杆模式", Toast.LENGTH_SHORT).show(); 
		}
		
	}
}
