package com.fendetra.element;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.fendetra.xueshan.R;

/**
 * Selects direction code 4 by staging it in the shared editor. The dialog's fourth icon is
 * highlighted and the rest reset.
 */
class DirectRightClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final ImageView directIcon4;
	private final ImageView directIcon2, directIcon3, directIcon1;
	private final SharedPreferences.Editor editor;

	DirectRightClickListener(SettingActivity activity,
			SharedPreferences.Editor editor, ImageView directIcon4,
			ImageView directIcon2, ImageView directIcon3,
			ImageView directIcon1) {
		this.activity = activity;
		this.editor = editor;
		this.directIcon4 = directIcon4;
		this.directIcon2 = directIcon2;
		this.directIcon3 = directIcon3;
		this.directIcon1 = directIcon1;
	}

	public void onClick(View view) {
		editor.putInt("direct", 4);
		directIcon4
		.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
		directIcon2
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		directIcon3
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		directIcon1
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
	}
}
