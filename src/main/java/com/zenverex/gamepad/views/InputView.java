/*
 * Draws on-screen gamepad controls over an image view and sizes the view to the emulated frame's
 * aspect ratio. bindActivity must run first, because it loads the shared static d-pad images and
 * the per-platform button images that updateBounds positions and onDraw chooses between by input
 * state. onSizeChanged fits the emulated frame into the view with centring offsets and scale
 * factors. It passes them to the activity's input listener through setTransform and then refreshes
 * the drawable bounds. onDraw paints the current image if one is set, then each visible control in
 * its current state, then the optional overlay and, when RenderState is enabled, outlines of the
 * touch areas.
 */
package com.zenverex.gamepad.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenverex.gamepad.MainActivity;
import com.zenverex.gamepad.R;
import com.zenverex.gamepad.RenderState;
import com.zenverex.gamepad.input.InputElement;
import com.zenverex.gamepad.input.InputHandler;
import com.zenverex.gamepad.input.LayoutPreferences;

import java.util.ArrayList;

/**
 * Displays the input elements (e.g: DPad, Buttons) On a view
 */

public class InputView extends ImageView {
	 /**
	  * Shared by all instances and loaded once, in bindActivity. The index is the value from
	  * getDpadState: 0 is the neutral image, 1 to 3 the up row, 4 and 5 left and right, 6 to 8 the
	  * down row.
	  */
	 static BitmapDrawable[] dpadDrawables = null;
	 /**
	  * Indexed as [button index][state]. Column 0 holds the pressed image and column 1 the
	  * released image. onDraw uses the listener's button state value directly as the column, so
	  * that value must be 0 or 1. Rebuilt on every bindActivity call, replacing the array for
	  * every instance.
	  */
	 static BitmapDrawable[][] buttonDrawables = null;

    protected MainActivity activity = null;
    /**
     * Set through setImageDrawable; onDraw draws the underlying image only while this is non-null.
     */
    protected Bitmap currentBitmap = null;
    protected Paint paint = new Paint();
    protected Rect boundsRect = new Rect();
    protected Rect scaledRect = new Rect();
    /**
     * Centring offsets and frame-to-view scale factors, recomputed in onSizeChanged and passed to
     * the input listener.
     */
    protected int offsetX = 0;
    protected int offsetY = 0;
    protected float scaleX = 1;
    protected float scaleY = 1;

    public InputView(Context context) {
        super(context);
        initPaint();
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public InputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * Until this is called, onMeasure falls back to the default measuring and onDraw stops before
     * drawing controls. If the view was sized before binding, updateBounds has not run yet, so the
     * drawables get no bounds until the next size change.
     */
    public void bindActivity(MainActivity activity) {
        this.activity = activity;

        // Because the array is static, the d-pad images come from the resources of the first
        // activity bound, and later bindings reuse them.
        if (dpadDrawables == null) {
            dpadDrawables = new BitmapDrawable[9];

            dpadDrawables[7] = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.dpad_down);
            dpadDrawables[6] = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.dpad_down_left);
            dpadDrawables[8] = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.dpad_down_right);
            dpadDrawables[4] = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.dpad_left);
            dpadDrawables[0] = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.dpad_none);
            dpadDrawables[5] = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.dpad_right);
            dpadDrawables[2] = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.dpad_up);
            dpadDrawables[1] = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.dpad_up_left);
            dpadDrawables[3] = (BitmapDrawable)activity.getResources().getDrawable(R.drawable.dpad_up_right);

        }
		if ("PSP".equalsIgnoreCase(activity.getSettings().getPlatformName())
				|| "DC".equalsIgnoreCase(activity.getSettings().getPlatformName())
				|| "N64".equalsIgnoreCase(activity.getSettings().getPlatformName())) {
			// PSP, DC and N64 button images
			/** 两个按下状态的图变量以及行数 **/
			buttonDrawables = new BitmapDrawable[16][2];
			// Slots 6 and 7 stay null in this branch, so button image elements must not use those
			// indices on these platforms.
			buttonDrawables[1][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_a_psp);
			buttonDrawables[1][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_a_press_psp);
			buttonDrawables[2][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_b_psp);
			buttonDrawables[2][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_b_press_psp);
			buttonDrawables[3][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_x_psp);
			buttonDrawables[3][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_x_press_psp);
			buttonDrawables[0][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_y_psp);
			buttonDrawables[0][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_y_press_psp);
			buttonDrawables[4][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_l_psp);
			buttonDrawables[4][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_l_psp_press);
			buttonDrawables[5][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_r_psp);
			buttonDrawables[5][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_r_psp_press);
			buttonDrawables[8][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_select);
			buttonDrawables[8][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_select_press);
			buttonDrawables[9][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_start);
			buttonDrawables[9][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_start_press);
			
			buttonDrawables[10][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.stick_up_psp);
			buttonDrawables[10][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.stick_up_psp_press);
			buttonDrawables[11][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.stick_down_psp);
			buttonDrawables[11][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.stick_down_psp_press);
			buttonDrawables[12][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.stick_right_psp);
			buttonDrawables[12][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.stick_right_psp_press);
			buttonDrawables[13][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.stick_left_psp);
			buttonDrawables[13][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.stick_left_psp_press);

			buttonDrawables[14][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_menu);
			buttonDrawables[14][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_menu_press);
			
			buttonDrawables[15][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_back);
			buttonDrawables[15][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_back_press);

		} else {

			// Slots 10 to 13 stay null on other platforms, so button images must not use those
			// indices there.
			buttonDrawables = new BitmapDrawable[16][2];
			buttonDrawables[1][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_a);
			buttonDrawables[1][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_a_press);
			buttonDrawables[2][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_b);
			buttonDrawables[2][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_b_press);
			buttonDrawables[3][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_x);
			buttonDrawables[3][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_x_press);
			buttonDrawables[0][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_y);
			buttonDrawables[0][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_y_press);
			buttonDrawables[4][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_l1);
			buttonDrawables[4][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_l1_press);
			buttonDrawables[5][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_r1);
			buttonDrawables[5][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_r1_press);
			buttonDrawables[6][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_l2);
			buttonDrawables[6][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_l2_press);
			buttonDrawables[7][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_r2);
			buttonDrawables[7][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_r2_press);
			buttonDrawables[8][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_select);
			buttonDrawables[8][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_select_press);
			buttonDrawables[9][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_start);
			buttonDrawables[9][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_start_press);
			buttonDrawables[14][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_menu);
			buttonDrawables[14][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_menu_press);
			buttonDrawables[15][1] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_back);
			buttonDrawables[15][0] = (BitmapDrawable) activity
					.getResources().getDrawable(
							R.drawable.button_back_press);

		}
    }

    /**
     * Sets up a white stroke paint with text size 16, and makes the view focusable in both key and
     * touch mode so it can take input focus.
     */
    protected void initPaint() {
        paint.setARGB(0xff, 0xff, 0xff, 0xff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
        paint.setTextSize(16);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * The drawable is cast to BitmapDrawable, so any other non-null drawable type throws
     * ClassCastException. The bitmap is recorded before the superclass stores the drawable.
     */
    @Override
    public void setImageDrawable(Drawable drawable){
        if (drawable != null) {
            currentBitmap = ((BitmapDrawable)drawable).getBitmap();
        }else {
            currentBitmap = null;
        }
        super.setImageDrawable(drawable);
    }

    /**
     * The measure specs are ignored once an activity is bound, and the width is always the display
     * width. Example: a 256x224 frame has ratio 1.1429, so a 1080-pixel-wide display gives a
     * height of (int)(1080 / 1.1429) = 945.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (activity == null){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int screenWidth;
        int screenHeight;
        // Scale mode 2 fills the whole display, otherwise the emulated aspect ratio is kept
        if (activity.getEmulatorHandler().getScaleMode() == 2) {
        	screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        	screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        } else {
            int emulatedWidth = 1;
            int emulatedHeight = 1;
            if (activity != null) {
                if (activity.getInputListener().getFrameRect() != null) {
                    emulatedWidth = activity.getInputListener().getFrameRect().width();
                    emulatedHeight = activity.getInputListener().getFrameRect().height();
                }
            }

            // Replacing a zero size with 1 keeps the ratio finite. With no frame rect the ratio
            // stays 1:1, so the height equals the width.
            if (emulatedWidth == 0) {
                emulatedWidth = 1;
            }
            if (emulatedHeight == 0) {
                emulatedHeight = 1;
            }
            float emulatedFrameBufferRatio = (float)emulatedWidth / (float)emulatedHeight;
        	screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            screenHeight = (int)(screenWidth / emulatedFrameBufferRatio);
        }
        setMeasuredDimension(screenWidth, screenHeight);
    }

    /**
     * Copies each image element's bounds, together with the listener's alpha, onto the matching
     * drawables. The pressed and released images get identical bounds, so switching state never
     * moves a button. Needs bindActivity to have filled the static arrays first. Elements of other
     * types are left alone.
     */
    public void updateBounds() {
        ArrayList<InputElement> inputs = activity.getInputListener().getInputElements();
        if (inputs != null) {
            for (int i = 0; i < inputs.size(); i++) {
                InputElement element = inputs.get(i);
                // A d-pad image element gives one bounds and alpha to all nine dpad images.
                if (element.getType() == InputHandler.DPAD_IMAGE) {
                    for (int j = 0; j < dpadDrawables.length; j++) {
                        dpadDrawables[j].setBounds(element.getBounds());
                        dpadDrawables[j].setAlpha(activity.getInputListener().getAlpha());
                    }
                } else if (element.getType() == InputHandler.BUTTON_IMAGE) {
                    buttonDrawables[element.getIndex()][0].setBounds(element.getBounds());
                    buttonDrawables[element.getIndex()][0].setAlpha(activity.getInputListener().getAlpha());
                    buttonDrawables[element.getIndex()][1].setBounds(element.getBounds());
                    buttonDrawables[element.getIndex()][1].setAlpha(activity.getInputListener().getAlpha());
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);

        // Defaults to 1x1 when no activity or frame rect is available, which makes the ratio 1.
        int emulatedWidth = 1;
        int emulatedHeight = 1;
        if (activity != null) {
            if (activity.getInputListener().getFrameRect() != null) {
                emulatedWidth = activity.getInputListener().getFrameRect().width();
                emulatedHeight = activity.getInputListener().getFrameRect().height();
            }
        }

        if (emulatedWidth == 0) {
            emulatedWidth = 1;
        }
        if (emulatedHeight == 0) {
            emulatedHeight = 1;
        }
        float emulatedFrameBufferRatio = (float)emulatedWidth / (float)emulatedHeight;

        // Example with a 256x224 frame (ratio 1.1429). A 1080x1920 view gives scaledHeight 945,
        // which fits, so offsetY = (1920 - 945) / 2 = 487 and both scales are about 4.22. A
        // 1920x1080 view gives scaledHeight 1680, which is too tall, so it takes the else branch.
        int scaledHeight = (int)(w / emulatedFrameBufferRatio);
        if(scaledHeight <= h){
            offsetX = 0;
            offsetY = (h - scaledHeight) / 2;
        }else {
            // screen is too wide!
            int scaledWidth = (int)(h * emulatedFrameBufferRatio);
            offsetY = 0;
            offsetX = (w - scaledWidth) / 2;
            // w is overwritten so that scaleX below uses the fitted width rather than the full
            // view width.
            w = scaledWidth;
            scaledHeight = h;
        }

        scaleX = w / (float)emulatedWidth;
        scaleY = scaledHeight / (float)emulatedHeight;
        if (activity != null) {
            if (activity.getInputListener() != null) {
                // updateBounds runs after setTransform, so it reads the element bounds only after
                // the listener has received the new offsets and scales.
                activity.getInputListener().setTransform(offsetX, offsetY, scaleX, scaleY);
                updateBounds();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas){
        // The underlying image is drawn first, so the controls painted below appear on top of it.
        if (currentBitmap != null) {
            super.onDraw(canvas);
        }


        if (activity == null) {
            return;
        }
        ArrayList<InputElement> inputs = activity.getInputListener().getInputElements();
        for (int i = 0; i < inputs.size(); i++) {
            InputElement element = inputs.get(i);
            // Each branch below tests overlap with canvas.getClipBounds(). That call returns a new
            // Rect, so intersect() changes only that copy, and elements lying wholly outside the
            // area being redrawn are skipped.
            Drawable currentDrawable = null;
            // Control mode 1 shows the dpad image; other modes draw the stick in its area.
            if (activity.getSettings().getControlMode() == 1
                    && element.getType() == InputHandler.DPAD_IMAGE
                    && canvas.getClipBounds().intersect(element.getBounds())) {
                // The d-pad state must lie between 0 and 8, or the array access throws.
                currentDrawable = dpadDrawables[activity.getInputListener().getDpadState()];

            } else if (activity.getSettings().getControlMode() != 1
                    && element.getType() == InputHandler.STICK_AREA
                    && canvas.getClipBounds().intersect(element.getBounds())) {

                // The stick draws itself straight onto the canvas, so currentDrawable stays null
                // for this element.
                activity.getInputListener().getStick().draw(canvas);
            } else if (element.getType() == InputHandler.BUTTON_IMAGE
                    && canvas.getClipBounds().intersect(element.getBounds())) {
                // The element index selects the button row and its state selects the column: 0
                // gives the pressed image, 1 the released one.
                currentDrawable = buttonDrawables[element.getIndex()][activity.getInputListener().getButtonStates()[element.getIndex()]];
            }

            if (currentDrawable != null) {
                currentDrawable.draw(canvas);
            }

        }

        // Drawn after all controls, so the overlay sits above them.
        if (LayoutPreferences.isOverlayEnabled()) {
            activity.getInputListener().getOverlay().draw(canvas);
        }

        // Debug outlines of the touch areas. A new stroke paint is made for each frame here
        // instead of using the paint field.
        if (RenderState.isEnabled()) {
            ArrayList<InputElement> renderInputs = activity.getInputListener().getInputElements();


            Paint paint = new Paint();
            paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
            paint.setStyle(Paint.Style.STROKE);
            for (int i = 0; i < renderInputs.size(); i++) {
                InputElement element = renderInputs.get(i);
                Rect bounds = element.getBounds();
                if (bounds != null) {
                    // Button areas are always outlined. D-pad areas are outlined only in control
                    // mode 1 and stick areas only in other modes, matching which control image is
                    // drawn above.
                    if (element.getType() == InputHandler.BUTTON_AREA) {
                        canvas.drawRect(bounds, paint);
                    } else if (activity.getSettings().getControlMode() == 1 && element.getType() == InputHandler.DPAD_AREA) {
                        canvas.drawRect(bounds, paint);
                    } else if (activity.getSettings().getControlMode() != 1 && element.getType() == InputHandler.STICK_AREA) {
                        canvas.drawRect(bounds, paint);

                    }


                }
            }

            paint.setTextSize(20);
        }
    }
}
