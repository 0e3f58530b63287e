package com.zenverex.gamepad.input;

/**
 * The control-layout edit mode: while enabled, dragging a control moves it and the overlay
 * shows the movable controls. A requested save is made when the main screen starts its controls.
 */
public class LayoutPreferences {
	/**
	 * Static and held only in memory: one value for the whole process, lost when the process ends.
	 */
	private static boolean enabled = false;
	private static boolean saveRequested = false;

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean enabled) {
		LayoutPreferences.enabled = enabled;
	}

	public static boolean isOverlayEnabled() {
		// The overlay shows exactly while the edit mode is on.
		return enabled;
	}

	public static boolean isSaveRequested() {
		return saveRequested;
	}

	public static void setSaveRequested(boolean saveRequested) {
		LayoutPreferences.saveRequested = saveRequested;
	}
}
