package com.zenverex.gamepad.input;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Outlines the controls that can be moved while the layout edit mode is on.
 */
public class LayoutOverlay {
	private final InputHandler handler;
	private final Paint paint = new Paint();

	LayoutOverlay(InputHandler handler) {
		this.handler = handler;
		paint.setColor(Color.YELLOW);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}

	public void draw(Canvas canvas) {
		// Reads the live element list at each draw, so moves show on the next redraw.
		for (InputElement element : handler.getInputElements()) {
			if (InputHandler.isMovable(element)) {
				// Only touch and stick areas are outlined, at their screen bounds; images are not.
				canvas.drawRect(element.getBounds(), paint);
			}
		}
	}
}
