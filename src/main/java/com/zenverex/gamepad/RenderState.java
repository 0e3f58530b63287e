/*
 * Holds process-wide static state for drawing frames and playing audio: pause flags, bitmap and
 * paint objects, and surface and frame sizes. Building an instance or calling setMainActivity only
 * records the activity in a static field, so every instance shares the same values. pause marks
 * the state paused and pauses any audio track. resume restarts the audio, then clears the flag
 * under resumeLock and notifies it.
 */
package com.zenverex.gamepad;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioTrack;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

public class RenderState {
	private static MainActivity mainActivity = null;
	private static boolean running = false;
	private static boolean paused = false;
	private static Object pauseLock = new Object();
	private static Object resumeLock = new Object();
	private static SurfaceHolder surfaceHolder = null;
	/**
	 * Starts as a 320x240 RGB_565 bitmap, matching the default frameWidth and frameHeight.
	 */
	private static Bitmap frameBitmap = Bitmap.createBitmap(320, 240,Bitmap.Config.RGB_565);
	private static ByteBuffer frameBuffer = null;
	/**
	 * Allocated once at class load with 720*1280 = 921600 entries.
	 */
	private static int pixels[] = new int[720*1280];
	private static boolean filterEnabled = false;
	private static Paint filterPaint = null;
	private static Paint drawPaint = new Paint();
	private static Matrix drawMatrix = new Matrix();
	private static int frameWidth = 320;
	private static int frameHeight = 240;
	private static int surfaceWidth = 320;
	private static int surfaceHeight = 240;
	private static AudioTrack audioTrack = null;
	private static boolean muted = false;
	private static boolean enabled = false;
	private static int scaleMode = 2;
	private static boolean active = false;
	private static int rotation = 1;

	public RenderState(MainActivity mainActivity) {
		RenderState.mainActivity = mainActivity;
	}

	/**
	 * No dialog of its own is defined, so the activity's default is used.
	 */
	public Dialog createDialog(int id) {
		return null;
	}

	public void prepareDialog(int id, Dialog dialog) {
	}

	public static int getScaleMode() {
		return scaleMode;
	}

	public static boolean isActive() {
		return active;
	}
	
	public static void setMuted(boolean muted) {
		RenderState.muted = muted;
	}
	public static boolean isEnabled() {
		return enabled;
	}

	public static Paint getDrawPaint() {
		return drawPaint;
	}

	public static void setMainActivity(MainActivity mainActivity) {
		RenderState.mainActivity = mainActivity;
	}
	
	public static void setFilterEnabled(boolean filterEnabled) {
		RenderState.filterEnabled = filterEnabled;
		// After this call filterPaint is non-null exactly when filterEnabled is true; enabling
		// again replaces the Paint with a new one that has bitmap filtering on.
		if (filterEnabled) {
			filterPaint = new Paint();
			filterPaint.setFilterBitmap(true);
		} else {
			filterPaint = null;
		}
	}

	public static void pause() {
		// The paused flag changes only while running is true, but any existing audio track is
		// paused either way.
		if (running) {
			RenderState.paused = true;
		}

		if (audioTrack != null) {
			audioTrack.pause();
		}
	}
	
	public static void resume() {
		if (audioTrack != null) {
			audioTrack.play();
		}
		// The flag is cleared inside the resumeLock monitor, which notify requires. As a result,
		// one thread waiting on resumeLock wakes with paused already false.
		if (running) {
			synchronized (resumeLock) {
				RenderState.paused = false;
				resumeLock.notify();
			}
		}
	}
	
	/**
	 * The id of the dialog to reopen on resume, -1 for none.
	 */
	static int pendingDialogId = -1;
	static int frameCount = 0;
	static int droppedFrames = 0;

}
