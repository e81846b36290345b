/*
 * Handles a tap on the rightward row of the direction dialog, staging code 4 in the editor shared
 * by the four direction listeners and the confirm button, and moving the highlight to this row's
 * icon.
 */
package com.fendetra.element;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.fendetra.xueshan.R;

class DirectRightClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final ImageView otherIcon3;
	private final ImageView otherIcon1, otherIcon2, selectedIcon;
	private final SharedPreferences.Editor editor;

	DirectRightClickListener(SettingActivity activity,
			SharedPreferences.Editor editor, ImageView otherIcon3,
			ImageView otherIcon1, ImageView otherIcon2,
			ImageView selectedIcon) {
		this.activity = activity;
		this.editor = editor;
		this.otherIcon3 = otherIcon3;
		this.otherIcon1 = otherIcon1;
		this.otherIcon2 = otherIcon2;
		this.selectedIcon = selectedIcon;
	}

	public void onClick(View view) {
		editor.putInt("direct", 4);
		// The first icon given to the constructor, kept as otherIcon3, is highlighted;
		// showDirectDialog passes the fourth direction icon there and the other three after it.
		otherIcon3
		.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
		otherIcon1
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		otherIcon2
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		selectedIcon
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
	}
}
