/*
 * Cancel handler for the update prompt: it only dismisses the dialog, so no download starts.
 */
package com.fendetra.element.wallpaper;

import android.app.AlertDialog;
import android.view.View;

class UpdateCancelListener implements View.OnClickListener{
	private final AlertDialog dialog;
	final UpdateManager mgr;
	
	UpdateCancelListener(UpdateManager mgr,AlertDialog dialog) {
		this.mgr = mgr;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}
}
