/*
 * Shows a centered dialog with the instial_dialog layout that an outside touch can't close, and
 * wires its confirm button to InitialConfirmListener and its cancel button to
 * InitialCancelListener.
 */
package com.fendetra.element.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;

import com.fendetra.xueshan.R;

public class InitialDialog {
	public static void showInitialDialog(Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWin = dialog.getWindow();
		// show runs before setContentView because the AlertDialog installs its own content when
		// first shown, which would replace a layout set earlier.
		dialog.show();
		dialogWin.setContentView(R.layout.instial_dialog);
		dialogWin.setGravity(Gravity.CENTER);
		Button btConfirm = (Button) dialogWin.findViewById(R.id.ins_dialog_confirm);
		btConfirm.setOnClickListener(new InitialConfirmListener(context,dialog));
		Button btCancel = (Button) dialogWin.findViewById(R.id.ins_dialog_cancel);
		btCancel.setOnClickListener(new InitialCancelListener(context,dialog));
	}
}
