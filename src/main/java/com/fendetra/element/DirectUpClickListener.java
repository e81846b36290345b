/*
 * Handles a tap on the upward row of the direction dialog: stages code 1 under "direct" in the
 * editor shared by the four direction listeners and the confirm button, then marks only this row's
 * icon as chosen.
 */
package com.fendetra.element;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.fendetra.xueshan.R;

class DirectUpClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final ImageView selectedIcon, otherIcon1, otherIcon2,
	otherIcon3;
	private final SharedPreferences.Editor editor;

	DirectUpClickListener(SettingActivity activity,
			SharedPreferences.Editor editor, ImageView selectedIcon,
			ImageView otherIcon1, ImageView otherIcon2,
			ImageView otherIcon3) {
		this.activity = activity;
		this.editor = editor;
		this.selectedIcon = selectedIcon;
		this.otherIcon1 = otherIcon1;
		this.otherIcon2 = otherIcon2;
		this.otherIcon3 = otherIcon3;
	}

	public void onClick(View view) {
		// putInt only stages the value; the stored setting changes only when the shared editor is
		// committed.
		editor.putInt("direct", 1);
		selectedIcon
		.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
		otherIcon1
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		otherIcon2
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		otherIcon3
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
	}
}
