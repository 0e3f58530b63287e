package com.zenverex.gamepad.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenverex.gamepad.input.LayoutPreferences;

/**
 * The pad's settings, kept in the default SharedPreferences so every screen sees the same values.
 */
public class GamepadSettings {
	static final String PREF_GAME_TYPE = "PREF_GAME_TYPE";
	static final String PREF_INPUT_MODE = "PREF_INPUT_MODE";

	private final SharedPreferences prefs;

	public GamepadSettings(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isInputModeEnabled() {
		return prefs.getBoolean(PREF_INPUT_MODE, false);
	}

	public void setInputModeEnabled(boolean enabled) {
		// commit writes synchronously, so the value is stored before the call returns and pause
		// has nothing left to write.
		prefs.edit().putBoolean(PREF_INPUT_MODE, enabled).commit();
	}

	public String getGameType() {
		return prefs.getString(PREF_GAME_TYPE, "MAME");
	}

	public void setGameType(String gameType) {
		prefs.edit().putString(PREF_GAME_TYPE, gameType).commit();
	}

	public String getPlatformName() {
		return getGameType();
	}

	/**
	 * 1 shows the d-pad (MAME), 2 the analog stick.
	 */
	public int getControlMode() {
		// Any type other than MAME, case ignored, gets the stick, so the default "MAME" starts
		// with the d-pad.
		return "MAME".equalsIgnoreCase(getGameType()) ? 1 : 2;
	}

	/**
	 * Takes up the input mode the settings screen stored: it is the layout edit mode.
	 */
	public void resume() {
		LayoutPreferences.setEnabled(isInputModeEnabled());
	}

	/**
	 * Every value is stored as it is set, so nothing is left to write.
	 */
	public void pause() {
	}
}
