package com.zenverex.gamepad.input;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zenverex.gamepad.MainActivity;
import com.zenverex.gamepad.net.ServerConnection;
import com.zenverex.gamepad.protocol.ControlMessage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Turns touches on the on-screen controls and the pad's keys into the pad state, and sends each
 * change to the server. In the layout edit mode a touch drags a control instead.
 *
 * A layout is text, one element a line: "type index left top right bottom" in the layout's own
 * coordinates. Types: 1 the frame, 2 d-pad touch area, 3 button touch area, 4 d-pad image,
 * 5 button image, 8 stick area.
 */
public class InputHandler implements View.OnTouchListener, View.OnKeyListener {
	static final int FRAME = 1;
	public static final int DPAD_AREA = 2;
	public static final int BUTTON_AREA = 3;
	public static final int DPAD_IMAGE = 4;
	public static final int BUTTON_IMAGE = 5;
	public static final int STICK_AREA = 8;
	static final byte PAD_STATE = 1;
	static final int ALPHA = 200;
	/** The d-pad state of each cell of a 3 x 3 grid, row by row. */
	static final int[] DIRECTIONS = {1, 2, 3, 4, 0, 5, 6, 7, 8};
	/** Up, down, left, right. */
	static final int[] DPAD_KEYS = {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN,
			KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT};
	/** The key of each button slot, in the slots' order. */
	static final int[] BUTTON_KEYS = {KeyEvent.KEYCODE_BUTTON_Y, KeyEvent.KEYCODE_BUTTON_A,
			KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BUTTON_L1,
			KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_BUTTON_L2, KeyEvent.KEYCODE_BUTTON_R2,
			KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_BUTTON_START};

	private final MainActivity activity;
	private final AnalogStick stick;
	private final LayoutOverlay overlay = new LayoutOverlay(this);
	private ArrayList<InputElement> elements = new ArrayList<InputElement>();
	private String gameType = null;
	private int offsetX = 0;
	private int offsetY = 0;
	private float scaleX = 1;
	private float scaleY = 1;

	private int dpadState = 0;
	private final int[] buttonStates = new int[16];
	/**
	 * Null, so the first refresh always sends, since Arrays.equals with null is false.
	 */
	private byte[] sentState = null;
	private int touchDpad = 0;
	private final boolean[] touchButtons = new boolean[16];
	private final boolean[] dpadKeys = new boolean[4];
	private final boolean[] keyButtons = new boolean[16];

	private InputElement dragged = null;
	private float lastX;
	private float lastY;

	InputHandler(MainActivity activity) {
		this.activity = activity;
		this.stick = new AnalogStick(activity.getResources());
		// Every slot starts released (1), as getButtonStates reports it.
		Arrays.fill(buttonStates, 1);
	}

	/**
	 * Shows the given layout text for the game type; the pad is released.
	 */
	public void load(String gameType, String layout) {
		ArrayList<InputElement> loaded = new ArrayList<InputElement>();
		for (String line : layout.split("\n")) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			// A line with fewer than six fields or a non-number throws before the list is
			// replaced, so the layout shown stays as it was.
			String[] v = line.split("\\s+");
			InputElement element = new InputElement(Integer.parseInt(v[0]), Integer.parseInt(v[1]), new Rect(
					Integer.parseInt(v[2]), Integer.parseInt(v[3]), Integer.parseInt(v[4]), Integer.parseInt(v[5])));
			// Uses the current view transform, so a layout loaded after setTransform lands in
			// place.
			element.transform(offsetX, offsetY, scaleX, scaleY);
			if (element.getType() == STICK_AREA) {
				// The stick shares this Rect, so later transforms and drags move the stick with
				// its area.
				stick.bounds = element.getBounds();
			}
			loaded.add(element);
		}
		this.elements = loaded;
		this.gameType = gameType;
		// Only touch state is released; held keys stay pressed, and refresh sends the change if
		// there is one.
		touchDpad = 0;
		Arrays.fill(touchButtons, false);
		stick.x = 0;
		stick.y = 0;
		refresh();
	}

	/**
	 * The layout as shown, in the text form that load takes.
	 */
	public String getLayout() {
		StringBuilder text = new StringBuilder();
		for (InputElement element : elements) {
			text.append(element).append('\n');
		}
		return text.toString();
	}

	public String getGameType() {
		return gameType;
	}

	public Rect getFrameRect() {
		for (InputElement element : elements) {
			if (element.getType() == FRAME) {
				// Returns layout coordinates, not screen bounds; the first frame line wins, and
				// null means the layout has none.
				return element.area;
			}
		}
		return null;
	}

	public ArrayList<InputElement> getInputElements() {
		// The live list: a later load replaces it, and a drag changes its elements in place.
		return elements;
	}

	public int getAlpha() {
		return ALPHA;
	}

	/**
	 * Neither redraws nor sends; the caller invalidates the view.
	 */
	public void setTransform(int offsetX, int offsetY, float scaleX, float scaleY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		for (InputElement element : elements) {
			element.transform(offsetX, offsetY, scaleX, scaleY);
		}
	}

	public int getDpadState() {
		return dpadState;
	}

	public AnalogStick getStick() {
		return stick;
	}

	/**
	 * Per button slot: 1 normal, 0 pressed.
	 */
	public int[] getButtonStates() {
		return buttonStates;
	}

	public LayoutOverlay getOverlay() {
		return overlay;
	}

	static boolean isMovable(InputElement element) {
		int type = element.getType();
		return type == DPAD_AREA || type == BUTTON_AREA || type == STICK_AREA;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (LayoutPreferences.isEnabled()) {
			drag(event);
			return true;
		}
		int action = event.getActionMasked();
		// On an up event the lifting pointer is still in the event, so it is skipped by index.
		int lifted = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
				? event.getActionIndex() : -1;
		boolean stickMode = activity.getSettings().getControlMode() != 1;
		// The touch state is rebuilt from the pointers of each event, so a finger sliding off a
		// control releases it.
		touchDpad = 0;
		Arrays.fill(touchButtons, false);
		stick.x = 0;
		stick.y = 0;
		// ACTION_CANCEL reads no pointer and releases every touch.
		for (int p = 0; action != MotionEvent.ACTION_CANCEL && p < event.getPointerCount(); p++) {
			int x = (int) event.getX(p);
			int y = (int) event.getY(p);
			for (InputElement element : elements) {
				Rect b = element.getBounds();
				if (p == lifted || !b.contains(x, y)) {
					continue;
				}
				if (element.getType() == BUTTON_AREA) {
					// A button area's index must be 0 to 15.
					touchButtons[element.getIndex()] = true;
				} else if (element.getType() == DPAD_AREA && !stickMode) {
					// A later pointer or element overwrites an earlier one. A touch in the top
					// quarter at three quarters of the width gives row 0, column 2, so
					// DIRECTIONS[2] = 3.
					touchDpad = DIRECTIONS[cell(y - b.top, b.height()) * 3 + cell(x - b.left, b.width())];
				} else if (element.getType() == STICK_AREA && stickMode) {
					// Width 200 with the touch 50 right of centre gives 50 * 254 / 200 = 63. The
					// clamp keeps the value within a signed byte.
					stick.x = Math.max(-127, Math.min(127, (x - b.centerX()) * 254 / b.width()));
					stick.y = Math.max(-127, Math.min(127, (y - b.centerY()) * 254 / b.height()));
				}
			}
		}
		refresh();
		return true;
	}

	/**
	 * Which third of the size the offset falls in: 0, 1 or 2.
	 */
	private static int cell(int offset, int size) {
		// contains() is false for an empty Rect, so size is above 0 here. With size 90, offset 59
		// gives 1 and offset 60 gives 2.
		return Math.max(0, Math.min(2, offset * 3 / size));
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
		int dpadKey = indexOf(DPAD_KEYS, keyCode);
		int buttonKey = indexOf(BUTTON_KEYS, keyCode);
		if (dpadKey >= 0) {
			// A key up clears only its own direction.
			dpadKeys[dpadKey] = down;
		} else if (buttonKey >= 0) {
			keyButtons[buttonKey] = down;
		} else {
			// Other keys are not consumed, so they pass on to the view's other handling.
			return false;
		}
		refresh();
		return true;
	}

	private static int indexOf(int[] keys, int keyCode) {
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == keyCode) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Joins touches and keys into the pad state; a change is redrawn and sent to the server as
	 * [d-pad, 16 buttons (1 pressed), stick x, stick y].
	 */
	private void refresh() {
		// Up wins over down and left over right; with no keys held, the centre cell gives 0.
		int row = dpadKeys[0] ? 0 : dpadKeys[1] ? 2 : 1;
		int column = dpadKeys[2] ? 0 : dpadKeys[3] ? 2 : 1;
		byte[] state = new byte[19];
		// A touched d-pad overrides the keys.
		state[0] = (byte) (touchDpad != 0 ? touchDpad : DIRECTIONS[row * 3 + column]);
		// BUTTON_KEYS has 10 entries, so slots 10 to 15 can only be pressed by touch.
		for (int i = 0; i < 16; i++) {
			boolean pressed = touchButtons[i] || keyButtons[i];
			buttonStates[i] = pressed ? 0 : 1;
			state[i + 1] = (byte) (pressed ? 1 : 0);
		}
		state[17] = (byte) stick.x;
		state[18] = (byte) stick.y;
		// An unchanged state is neither redrawn nor sent.
		if (Arrays.equals(state, sentState)) {
			return;
		}
		sentState = state;
		// getDpadState follows only states that differed from the last one.
		dpadState = state[0];
		if (activity.getInputView() != null) {
			activity.getInputView().invalidate();
		}
		ServerConnection connection = activity.getServerConnection();
		if (connection != null) {
			// The length byte is 19, the data size.
			connection.send(new ControlMessage(PAD_STATE, (byte) state.length, state));
		}
	}

	/**
	 * Moves the control under the finger, its touch area and image together.
	 */
	private void drag(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			dragged = null;
			for (InputElement element : elements) {
				// With overlapping controls, the last movable one in the layout wins.
				if (isMovable(element) && element.getBounds().contains((int) event.getX(), (int) event.getY())) {
					dragged = element;
				}
			}
			lastX = event.getX();
			lastY = event.getY();
		} else if (action == MotionEvent.ACTION_MOVE && dragged != null) {
			// The move is in layout units. lastX advances by what was applied, so the rounding
			// remainder carries into the next move: at scale 2, a 3 px move applies 2 units,
			// overshooting by 1 px, and the next move corrects it.
			int dx = Math.round((event.getX() - lastX) / scaleX);
			int dy = Math.round((event.getY() - lastY) / scaleY);
			lastX += dx * scaleX;
			lastY += dy * scaleY;
			for (InputElement element : elements) {
				// Moves every element with this index of the same area kind, so a touch area and
				// its image move together.
				if (element.getIndex() == dragged.getIndex() && area(element) == area(dragged)) {
					element.area.offset(dx, dy);
					element.transform(offsetX, offsetY, scaleX, scaleY);
				}
			}
			activity.getInputView().updateBounds();
			activity.getInputView().invalidate();
		} else if (action != MotionEvent.ACTION_MOVE) {
			dragged = null;
		}
	}

	/**
	 * The touch area type that an image type belongs to.
	 */
	private static int area(InputElement element) {
		return element.getType() == DPAD_IMAGE ? DPAD_AREA
				: element.getType() == BUTTON_IMAGE ? BUTTON_AREA : element.getType();
	}
}
