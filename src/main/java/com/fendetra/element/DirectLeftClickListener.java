/*
 * Handles a tap on the leftward row of the direction dialog, staging code 3 under "direct" in the
 * editor shared by all four direction listeners and the confirm button; the last tapped row wins
 * until that editor is committed.
 */
package com.fendetra.element;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.fendetra.xueshan.R;

class DirectLeftClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final ImageView otherIcon2;
	private final ImageView otherIcon1, selectedIcon, otherIcon3;
	private final SharedPreferences.Editor editor;

	DirectLeftClickListener(SettingActivity activity,
			SharedPreferences.Editor editor, ImageView otherIcon2,
			ImageView otherIcon1, ImageView selectedIcon,
			ImageView otherIcon3) {
		this.activity = activity;
		this.editor = editor;
		this.otherIcon2 = otherIcon2;
		this.otherIcon1 = otherIcon1;
		this.selectedIcon = selectedIcon;
		this.otherIcon3 = otherIcon3;
	}

	public void onClick(View view) {
		editor.putInt("direct", 3);
		// The first icon given to the constructor, kept as otherIcon2, is the one highlighted;
		// showDirectDialog passes the third direction icon there.
		otherIcon2
		.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
		otherIcon1
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		selectedIcon
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		otherIcon3
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
	}
}
