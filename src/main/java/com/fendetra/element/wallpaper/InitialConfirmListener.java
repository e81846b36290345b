/*
 * Confirm handler for the initial dialog: it opens HomeWallActivity through ActivityUtil and then
 * dismisses the dialog it was given.
 */
package com.fendetra.element.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.fendetra.element.HomeWallActivity;

class InitialConfirmListener implements View.OnClickListener{
	private final AlertDialog dialog;
	private final Context context;
	
	InitialConfirmListener(Context context,AlertDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		ActivityUtil.start(context,HomeWallActivity.class);
		dialog.dismiss();
	}
}
