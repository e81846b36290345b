/*
 * Handles the initial dialog's cancel button; it only dismisses, so no activity is started, as
 * InitialDialogTest checks.
 */
package com.fendetra.element.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

class InitialCancelListener implements View.OnClickListener{
	private final AlertDialog dialog;
	private final Context context;
	
	InitialCancelListener(Context context,AlertDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		dialog.dismiss();
	}
}
