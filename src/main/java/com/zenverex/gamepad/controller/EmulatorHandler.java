package com.zenverex.gamepad.controller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenverex.gamepad.MainActivity;
import com.zenverex.gamepad.R;
import com.zenverex.gamepad.RenderState;
import com.zenverex.gamepad.input.InputHandler;
import com.zenverex.gamepad.input.LayoutPreferences;
import com.zenverex.gamepad.views.InputView;

import java.util.Scanner;

/**
 * Shows the on-screen controls of the current game type: its saved layout, else the default one.
 */
public class EmulatorHandler {
	public static final String PREF_DEFINED_CONTROL_LAYOUT = "PREF_DEFINED_CONTROL_LAYOUT_";

	private final MainActivity activity;

	public EmulatorHandler(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the layout as shown when a save was asked for, then shows the current game type's.
	 */
	public void start() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		InputHandler input = activity.getInputListener();
		// The layout is stored under the game type it was loaded for, not the settings' current
		// type, so an edited layout never lands under another type.
		if (LayoutPreferences.isSaveRequested() && input.getGameType() != null) {
			prefs.edit().putString(PREF_DEFINED_CONTROL_LAYOUT + input.getGameType(), input.getLayout()).commit();
		}
		// Cleared even when nothing was stored, so a request is used at most once.
		LayoutPreferences.setSaveRequested(false);

		GamepadSettings settings = activity.getSettings();
		String layout = prefs.getString(PREF_DEFINED_CONTROL_LAYOUT + settings.getGameType(), null);
		if (layout == null) {
			// Control mode 1 (MAME) takes the d-pad layout; every other type takes the stick
			// layout.
			int raw = settings.getControlMode() == 1 ? R.raw.controller_landscape : R.raw.controller_landscape_psp;
			// "\\A" matches only at the start of input, so next() returns the whole resource as
			// one token.
			layout = new Scanner(activity.getResources().openRawResource(raw), "UTF-8").useDelimiter("\\A").next();
		}
		input.load(settings.getGameType(), layout);

		InputView view = activity.getInputView();
		view.bindActivity(activity);
		view.updateBounds();
		view.invalidate();
	}

	public void update() {
		start();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1: back from the settings screen, whose game type now shows.
		if (requestCode == 1) {
			// Reloads with the type the settings now hold, storing a requested layout first.
			start();
		}
	}

	public int getScaleMode() {
		return RenderState.getScaleMode();
	}
}
