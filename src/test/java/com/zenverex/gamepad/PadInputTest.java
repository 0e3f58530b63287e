/*
 * Drives the main screen's touch and key input under Robolectric and checks three results: the
 * InputHandler's d-pad value and button array, the pad frames a FakeServer receives, and the
 * colours drawn on screen. Each test gets a new Host in start, takes its input listener, and
 * closes the Host in leave. Controls are found through host.bounds(..) rectangles. In the button
 * array 0 marks a held button and 1 a free one, while in a sent frame a held button is 1.
 */
package com.zenverex.gamepad;

import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;

import com.zenverex.gamepad.input.InputHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PadInputTest {
	Host host;
	InputHandler input;

	@Before
	public void start() throws Exception {
		host = new Host();
		input = host.activity().getInputListener();
	}

	@After
	public void leave() throws Exception {
		host.close();
	}

	/**
	 * Returns whether the input view consumed the key; false leaves it to the system.
	 */
	boolean key(int action, int keyCode) {
		return host.activity().getInputView().dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	@Test
	public void touchesSendThePadStateAndShowThePressedImages() throws Exception {
		FakeServer server = new FakeServer("TestPC");
		try {
			server.announcing = true;
			assertTrue(server.next(2) != null);
			Rect a = host.bounds(3, 1);
			Rect dpad = host.bounds(2, 0);
			host.touch(ACTION_DOWN, a.centerX(), a.centerY());
			// A pad frame is 21 bytes: type 1, length 19, the d-pad value at byte 2, then one byte
			// per button from byte 3. So 3 + 1 is button slot 1, the one bounds(3, 1) covers.
			byte[] pressed = new byte[21];
			pressed[0] = 1;
			pressed[1] = 19;
			pressed[3 + 1] = 1;
			assertArrayEquals(pressed, server.next(1));
			int orange = host.pixel(a.centerX(), a.top + 5);
			assertTrue(Color.red(orange) > 2 * Color.blue(orange));

			// 1 << 8 puts pointer index 1 in the action's index bits, so this second finger lands
			// on the d-pad's right edge while the first stays on A; the middle-right cell gives
			// direction 5.
			host.touch(ACTION_POINTER_DOWN | 1 << 8, a.centerX(), a.centerY(), dpad.right - 1, dpad.centerY());
			pressed[2] = 5;
			assertArrayEquals(pressed, server.next(1));

			// ACTION_UP ends the whole gesture, so the d-pad finger is released too, and d-pad and
			// buttons all fall back to zero.
			host.touch(ACTION_UP, a.centerX(), a.centerY());
			byte[] released = new byte[21];
			released[0] = 1;
			released[1] = 19;
			assertArrayEquals(released, server.next(1));
		} finally {
			server.close();
		}
	}

	@Test
	public void dpadCellsGiveTheNineDirections() {
		Rect dpad = host.bounds(2, 0);
		// Row by row from the top-left: 1 to 3 across the top, then 4 on the left, 0 in the centre
		// and 5 on the right, then 6 to 8 across the bottom.
		int[] expected = {1, 2, 3, 4, 0, 5, 6, 7, 8};
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				// Cell centres sit at 1/6, 3/6 and 5/6 of each side; for a 300 pixel wide pad,
				// column 2 is at left + 250.
				int x = dpad.left + dpad.width() * (2 * column + 1) / 6;
				int y = dpad.top + dpad.height() * (2 * row + 1) / 6;
				host.touch(ACTION_DOWN, x, y);
				assertEquals(expected[row * 3 + column], input.getDpadState());
				host.touch(ACTION_UP, x, y);
				assertEquals(0, input.getDpadState());
			}
		}
	}

	@Test
	public void eachFingerCountsUntilItLifts() {
		Rect a = host.bounds(3, 1);
		Rect b = host.bounds(3, 2);
		host.touch(ACTION_DOWN, a.centerX(), a.centerY());
		host.touch(ACTION_POINTER_DOWN | 1 << 8, a.centerX(), a.centerY(), b.centerX(), b.centerY());
		assertEquals(0, input.getButtonStates()[1]);
		assertEquals(0, input.getButtonStates()[2]);
		// Without index bits ACTION_POINTER_UP lifts pointer 0, the finger on A, so only A goes
		// back to 1.
		host.touch(ACTION_POINTER_UP, a.centerX(), a.centerY(), b.centerX(), b.centerY());
		assertEquals(1, input.getButtonStates()[1]);
		assertEquals(0, input.getButtonStates()[2]);
		host.touch(ACTION_CANCEL, b.centerX(), b.centerY());
		assertEquals(1, input.getButtonStates()[2]);
	}

	@Test
	public void padKeysPressTheirStatesAndOtherKeysArePassedOn() {
		assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START));
		assertEquals(0, input.getButtonStates()[9]);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		// Down and right held together combine into 8, bottom-right; releasing down leaves 5,
		// right alone.
		assertEquals(8, input.getDpadState());
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(5, input.getDpadState());
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_START);
		assertEquals(1, input.getButtonStates()[9]);
		assertFalse(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
	}

	@Test
	public void stickFollowsTheFingerInThePspLayout() {
		host.activity().getSettings().setGameType("PSP");
		// In the MAME layout bounds(8, 0) is null (see SettingsTest), so the PSP type must be
		// applied before the stick can be found.
		host.activity().getEmulatorHandler().update();
		Rect stick = host.bounds(8, 0);
		host.touch(ACTION_DOWN, stick.right - 1, stick.centerY());
		// The knob is drawn at the finger; the ring's middle stays dark until it lifts.
		assertTrue(Color.red(host.pixel(stick.right - stick.width() / 8, stick.centerY())) > 0xA0);
		assertTrue(Color.red(host.pixel(stick.centerX(), stick.centerY())) < 0x60);
		host.touch(ACTION_UP, stick.right - 1, stick.centerY());
		assertTrue(Color.red(host.pixel(stick.centerX(), stick.centerY())) > 0xA0);
	}
}
