/*
 * On confirmation, erases the saved control layout for the current game type from the default
 * shared preferences.
 */
package com.zenverex.gamepad;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenverex.gamepad.controller.EmulatorHandler;

class ResetLayoutConfirmListener implements DialogInterface.OnClickListener {
	final ResetLayoutClickListener parent;
	
	ResetLayoutConfirmListener(ResetLayoutClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(parent.activity);
		SharedPreferences.Editor editor = prefs.edit();
		// The key is the layout prefix plus the game type, so with "MAME" set only the MAME layout
		// is cleared and the "PSP" one stays; putting null removes the key.
		editor.putString(EmulatorHandler.PREF_DEFINED_CONTROL_LAYOUT + parent.activity.settings.getGameType(), null);
		// commit writes synchronously, and its boolean result is not checked.
		editor.commit();
	}
}
