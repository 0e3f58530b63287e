package com.zenverex.gamepad.input;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zenverex.gamepad.R;

/**
 * The on-screen analog stick: its ring fills the stick area and its knob follows x and y
 * (-127 to 127).
 */
public class AnalogStick {
	private final Drawable outer;
	private final Drawable inner;
	Rect bounds = new Rect();
	int x = 0;
	int y = 0;

	AnalogStick(Resources resources) {
		outer = resources.getDrawable(R.drawable.stick_psp_outer);
		inner = resources.getDrawable(R.drawable.stick_psp_inner);
	}

	public void draw(Canvas canvas) {
		outer.setBounds(bounds);
		outer.draw(canvas);
		// The knob's diameter is half the ring's width.
		int radius = bounds.width() / 4;
		// Multiplying first keeps integer precision. With width 200 and x 127, the centre moves
		// 127 * 200 / 2 / 127 = 100, which is the ring's edge.
		int centerX = bounds.centerX() + x * bounds.width() / 2 / 127;
		int centerY = bounds.centerY() + y * bounds.height() / 2 / 127;
		inner.setBounds(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		inner.draw(canvas);
	}
}
