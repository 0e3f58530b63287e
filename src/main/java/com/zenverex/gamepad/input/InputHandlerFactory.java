/*
 * Gives code outside the input package an InputHandler, whose constructor is package-private.
 */
package com.zenverex.gamepad.input;

import com.zenverex.gamepad.MainActivity;

public class InputHandlerFactory {
	public static InputHandler create(MainActivity activity) {
		return new InputHandler(activity);
	}
}
