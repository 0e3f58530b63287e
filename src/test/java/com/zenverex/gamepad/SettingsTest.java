/*
 * Tests the settings screen and how its choices reach the main screen. When the main screen starts
 * settings, Robolectric only records the intent. So openFrom and openWithMenuKey trigger that
 * start, pause the main Host and build a SettingsActivity themselves. backTo then checks that
 * settings finished, hands the main activity a cancelled result for the recorded intent and
 * resumes it. Tests keep that order: open, act, exit, backTo, and they check the main screen only
 * after backTo. Choices live in the default shared preferences.
 */
package com.zenverex.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverex.gamepad.input.LayoutPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Preference key of the saved MAME layout; the PSP one ends in PSP instead.
	 */
	static final String MAME_LAYOUT = "PREF_DEFINED_CONTROL_LAYOUT_MAME";
	Host host;

	@After
	public void leave() throws Exception {
		if (host != null) {
			host.close();
		}
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Opens the settings screen with the main screen's settings button.
	 */
	SettingsActivity openFrom(Host host) {
		host.activity().findViewById(R.id.settings).performClick();
		host.main.pause();
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	/**
	 * Opens the settings screen with the menu key.
	 */
	SettingsActivity openWithMenuKey(Host host) {
		host.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		host.main.pause();
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	/**
	 * Back on the main screen once the settings screen has finished.
	 */
	void backTo(Host host, SettingsActivity settings) {
		assertTrue(settings.isFinishing());
		shadowOf(host.activity()).receiveResult(shadowOf(host.activity()).getNextStartedActivity(),
				Activity.RESULT_CANCELED, null);
		host.main.resume();
	}

	/**
	 * Drags the A button 40 pixels right on the main screen.
	 */
	void dragA(Host host) {
		Rect a = host.bounds(3, 1);
		host.touch(MotionEvent.ACTION_DOWN, a.centerX(), a.centerY());
		host.touch(MotionEvent.ACTION_MOVE, a.centerX() + 40, a.centerY());
		host.touch(MotionEvent.ACTION_UP, a.centerX() + 40, a.centerY());
	}

	@Test
	public void showsTheManifestVersion() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("当前版本号: 1.0", ((TextView) settings.findViewById(R.id.tv05)).getText().toString());
	}

	@Test
	public void inputModeBoxTurnsOnTheLayoutEditMode() throws Exception {
		host = new Host();
		SettingsActivity settings = openFrom(host);
		settings.findViewById(R.id.CheckBox01).performClick();
		assertTrue(settings.settings.isInputModeEnabled());
		settings.exit(null);
		backTo(host, settings);
		assertTrue(LayoutPreferences.isEnabled());
		assertTrue(LayoutPreferences.isOverlayEnabled());

		Rect a = host.bounds(3, 1);
		dragA(host);
		// Allows one pixel of rounding in the moved position.
		assertEquals(a.left + 40, host.bounds(3, 1).left, 1);
		// bounds(5, 1) ends up equal to the dragged rectangle, so it moves along with A.
		assertEquals(host.bounds(3, 1), host.bounds(5, 1));
		assertEquals(1, host.activity().getInputListener().getButtonStates()[1]);
	}

	@Test
	public void arcadeModeBoxSetsTheGameTypeShownOnTheMainScreen() throws Exception {
		host = new Host();
		SettingsActivity settings = openWithMenuKey(host);
		settings.findViewById(R.id.CheckBox02).performClick();
		// The box turns on stick mode, announced by a toast, and sets game type PSP. After
		// returning, the stick at bounds(8, 0) exists and the d-pad at bounds(2, 0) does not.
		assertEquals("摇杆模式", ShadowToast.getTextOfLatestToast());
		assertEquals("PSP", settings.settings.getGameType());
		settings.exit(null);
		backTo(host, settings);
		assertTrue(host.bounds(8, 0) != null);
		assertNull(host.bounds(2, 0));

		settings = openWithMenuKey(host);
		// A second click turns it back to MAME and swaps the two controls again.
		settings.findViewById(R.id.CheckBox02).performClick();
		assertEquals("MAME", settings.settings.getGameType());
		settings.exit(null);
		backTo(host, settings);
		assertTrue(host.bounds(2, 0) != null);
		assertNull(host.bounds(8, 0));
	}

	@Test
	public void resetRemovesTheSavedLayoutAndCancelKeepsIt() throws Exception {
		// Any saved layout value works here; the test only checks whether the key survives.
		prefs().edit().putString(MAME_LAYOUT, "1 0 0 0 800 480\n").commit();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.LinearLayout03).performClick();
		// Cancelling the reset dialog must keep the saved layout; Host.run(20) runs before each
		// check so the dialog's click has been handled.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.run(20);
		assertTrue(prefs().contains(MAME_LAYOUT));
		settings.findViewById(R.id.LinearLayout03).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.run(20);
		assertFalse(prefs().contains(MAME_LAYOUT));
	}

	@Test
	public void saveAndExitStoresTheDraggedLayoutOfItsGameTypeOnly() throws Exception {
		// Edit mode is on before the Host starts, so the first drag moves A.
		prefs().edit().putBoolean("PREF_INPUT_MODE", true).commit();
		host = new Host();
		Rect a = host.bounds(3, 1);
		dragA(host);
		SettingsActivity settings = openFrom(host);
		// The save-and-exit row, which also finishes the settings screen, as backTo asserts.
		settings.findViewById(R.id.LinearLayout02).performClick();
		backTo(host, settings);
		// The stored MAME layout holds an entry starting 3 1 for the dragged A, while the PSP key
		// stays unset.
		assertTrue(prefs().getString(MAME_LAYOUT, "").contains("3 1 "));
		assertFalse(prefs().contains("PREF_DEFINED_CONTROL_LAYOUT_PSP"));
		host.close();

		// A new Host loads the saved layout and shows A where it was dropped.
		host = new Host();
		assertEquals(a.left + 40, host.bounds(3, 1).left, 1);
	}

	@Test
	public void backButtonSavesNothing() throws Exception {
		prefs().edit().putBoolean("PREF_INPUT_MODE", true).commit();
		host = new Host();
		Rect a = host.bounds(3, 1);
		dragA(host);
		SettingsActivity settings = openFrom(host);
		ViewGroup content = settings.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
		backTo(host, settings);
		assertFalse(prefs().contains(MAME_LAYOUT));
		// Besides saving nothing, leaving this way puts A back at its original place.
		assertEquals(a, host.bounds(3, 1));
	}
}
