/*
 * Confirm handler for the update prompt: it opens the download dialog, which starts the download,
 * then dismisses the prompt.
 */
package com.fendetra.element.wallpaper;

import android.app.AlertDialog;
import android.view.View;

class UpdateConfirmListener implements View.OnClickListener{
	private final AlertDialog dialog;
	final UpdateManager mgr;
	
	UpdateConfirmListener(UpdateManager mgr,AlertDialog dialog) {
		this.mgr = mgr;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		mgr.showDownloadDialog();
		dialog.dismiss();
	}
}
