package com.zenverex.gamepad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric: opens the main screen, runs it for -Dseconds=N, printing the
 * Wi-Fi and link texts whenever they change, then writes what it shows to target/main-screen.png
 * and leaves it. Left out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void run() throws Exception {
		Host host = new Host();
		// Reads -Dseconds, default 20, turned into milliseconds: 20 gives 20000.
		long end = System.currentTimeMillis() + 1000 * Long.getLong("seconds", 20);
		String shown = "";
		while (System.currentTimeMillis() < end) {
			String now = host.text(R.id.wifi_status_txt) + " | " + host.text(R.id.linkto);
			if (!now.equals(shown)) {
				System.out.println(now);
				shown = now;
			}
			// Lets the main looper run so the texts can change between reads.
			Host.run(100);
		}
		View root = host.activity().getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the window must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Throws if the target folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		host.close();
		System.out.println("main screen closed");
	}
}
