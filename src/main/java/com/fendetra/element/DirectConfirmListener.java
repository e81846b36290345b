/*
 * Handles the direction dialog's confirm button: the editor it is given must be the same one the
 * direction buttons wrote into, and this click commits it, refreshes the activity's direction
 * label and closes the dialog.
 */
package com.fendetra.element;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Commits the direction staged by the four direction listeners and shows it on the settings
 * screen.
 */
class DirectConfirmListener implements View.OnClickListener {
	final SettingActivity activity;
	private final SharedPreferences.Editor editor;
	private final AlertDialog dialog;

	DirectConfirmListener(SettingActivity activity,
			SharedPreferences.Editor editor, AlertDialog dialog) {
		this.activity = activity;
		this.editor = editor;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		editor.commit();
		// Reads the value back after the commit, so the label shows what was stored; 2 is used
		// when no direction has ever been saved.
		activity.setDirectText(activity.prefs.getInt("direct", 2));
		this.dialog.dismiss();
	}
}
