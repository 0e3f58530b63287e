package com.zenverex.gamepad.input;

import android.graphics.Rect;

/**
 * One line of a control layout: a type, an index and an area in the layout's own coordinates,
 * with the bounds that area takes on the view.
 */
public class InputElement {
	private final int type;
	private final int index;
	/**
	 * The layout coordinates that toString writes back; dragging moves this, and bounds follow
	 * only through transform.
	 */
	final Rect area;
	private final Rect bounds = new Rect();

	InputElement(int type, int index, Rect area) {
		this.type = type;
		this.index = index;
		this.area = area;
	}

	public int getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}

	public Rect getBounds() {
		return bounds;
	}

	/**
	 * Casts truncate toward zero: left 10, scaleX 1.5 and offsetX 20 give 20 + 15 = 35.
	 */
	void transform(int offsetX, int offsetY, float scaleX, float scaleY) {
		bounds.set(offsetX + (int) (area.left * scaleX), offsetY + (int) (area.top * scaleY),
				offsetX + (int) (area.right * scaleX), offsetY + (int) (area.bottom * scaleY));
	}

	/**
	 * The element as a line of the layout text.
	 */
	@Override
	public String toString() {
		return type + " " + index + " " + area.left + " " + area.top + " " + area.right + " " + area.bottom;
	}
}
