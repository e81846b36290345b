/*
 * Handles the element dialog's cancel button; it changes only the activity's in-memory selection,
 * never the preferences.
 */
package com.fendetra.element;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the element dialog without saving. selectedElements is rebuilt from the saved flags, so
 * the ticks made in the dialog are dropped.
 */
class ElementCancelListener implements View.OnClickListener {
	final SettingActivity activity;
	private final AlertDialog dialog;

	ElementCancelListener(SettingActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		// Emptying the selection before the refresh is what throws away the dialog's ticks;
		// refreshing without it would keep them.
		activity.selectedElements.clear();
		activity.refreshElementImages();
		this.dialog.dismiss();
	}
}
