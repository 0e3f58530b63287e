/*
 * Negative-button handler of the reset-layout dialog; it cancels the dialog and leaves the stored
 * layout untouched.
 */
package com.zenverex.gamepad;

import android.content.DialogInterface;

class ResetLayoutCancelListener implements DialogInterface.OnClickListener {
	final ResetLayoutClickListener parent;
	
	ResetLayoutCancelListener(ResetLayoutClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
