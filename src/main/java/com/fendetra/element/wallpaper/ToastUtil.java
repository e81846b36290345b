/*
 * Builds a toast around its own TextView; UpdateManagerTest reads that view's text to check the
 * failure message.
 */
package com.fendetra.element.wallpaper;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
	// 文字为指定颜色的Toast，白底以便看清
	public static Toast makeText(Context context, String text, int duration, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(color);
		view.setBackgroundColor(Color.WHITE);
		// A toast made with new Toast has no view until setView, unlike one from Toast.makeText.
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		return toast;
	}
}
