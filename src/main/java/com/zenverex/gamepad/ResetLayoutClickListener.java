/*
 * Asks for confirmation before the button layout is reset. It wires ResetLayoutConfirmListener to
 * the positive button and ResetLayoutCancelListener to the negative one, passing both this
 * listener so they can reach the activity.
 */
package com.zenverex.gamepad;

import android.app.AlertDialog;
import android.view.View;

class ResetLayoutClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	
	ResetLayoutClickListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// setCancelable(false) blocks the back key and outside taps, so the dialog closes only
		// through one of its two buttons.
		builder.setMessage("确定要恢复默认按键布局?")
			   .setCancelable(false)
		       .setPositiveButton("确定", new ResetLayoutConfirmListener(this))
		       .setNegativeButton("取消", new ResetLayoutCancelListener(this));

		AlertDialog alert = builder.create();
		alert.show();
	}
}
