package com.zenverex.gamepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenverex.gamepad.input.InputElement;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part that Robolectric leaves to the caller: grants the manifest's permissions as
 * an install would, lets bindService reach the real AndroidGamepadService, creates MainActivity
 * as Android does, and destroys the service once the main screen has unbound it.
 */
class Host {
	final ServiceController<AndroidGamepadService> service;
	final ActivityController<MainActivity> main;

	Host() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Grants every permission the manifest requests.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions);
		Intent intent = new Intent(app, AndroidGamepadService.class);
		// Robolectric builds the service without binding it; registering its binder lets
		// bindService from the main screen reach this instance.
		service = Robolectric.buildService(AndroidGamepadService.class, intent).create();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, AndroidGamepadService.class), service.get().onBind(intent));
		// setup runs the activity through create, start, resume and visible.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// Lets the work the activity posted run.
		run(100);
	}

	MainActivity activity() {
		return main.get();
	}

	String text(int id) {
		return ((TextView) activity().findViewById(id)).getText().toString();
	}

	/**
	 * The screen bounds of the layout element of the given type and index.
	 */
	Rect bounds(int type, int index) {
		for (InputElement element : activity().getInputListener().getInputElements()) {
			if (element.getType() == type && element.getIndex() == index) {
				// A copy, so later drags or loads leave the result as it was.
				return new Rect(element.getBounds());
			}
		}
		return null;
	}

	/**
	 * Touches the on-screen controls with one finger an x, y pair.
	 */
	void touch(int action, int... xy) {
		// One pointer per x, y pair: {10, 20, 30, 40} gives two pointers, and an odd last value is
		// ignored.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < properties.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		activity().getInputView().dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * The colour the on-screen controls show at a point (graphics mode NATIVE).
	 */
	int pixel(int x, int y) {
		View view = activity().getInputView();
		// The view must be laid out; createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	/**
	 * Runs the main looper for about the given time, its clock kept with the real one.
	 */
	static void run(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 20) {
			// idleFor advances the looper clock by 20 ms; the sleep lets the real network threads
			// progress at the same pace.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/**
	 * Runs the main looper until the condition holds, for at most fifteen seconds.
	 */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		// 750 steps of 20 ms is 15 seconds.
		for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
			run(20);
		}
		// Checked once more, so the result is the condition's state at return.
		return condition.getAsBoolean();
	}

	/**
	 * Leaves the main screen as the user would, then destroys the unbound service; once only.
	 */
	void close() throws InterruptedException {
		// Makes a second close, such as the one from @After, do nothing.
		if (activity().isDestroyed()) {
			return;
		}
		main.pause().stop().destroy();
		// Gives the unbind time to take effect before the service is destroyed.
		run(300);
		service.destroy();
	}
}
