/*
 * Handles the direction dialog's cancel button, which does nothing but dismiss the dialog.
 */
package com.fendetra.element;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the direct dialog. The staged direction is never committed.
 */
class DirectCancelListener implements View.OnClickListener {
	final SettingActivity activity;
	private final AlertDialog dialog;

	DirectCancelListener(SettingActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		// No editor is touched here, so whatever the direction buttons put into theirs stays
		// uncommitted and the stored "direct" key is unchanged.
		this.dialog.dismiss();
	}
}
