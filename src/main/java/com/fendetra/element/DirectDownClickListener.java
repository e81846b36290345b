package com.fendetra.element;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.fendetra.xueshan.R;

/**
 * Selects direction code 2. The field named directIcon1 holds the dialog's second icon, which the
 * caller passes first.
 */
class DirectDownClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final ImageView directIcon1, directIcon2, directIcon3,
	directIcon4;
	private final SharedPreferences.Editor editor;

	DirectDownClickListener(SettingActivity activity,
			SharedPreferences.Editor editor, ImageView directIcon1,
			ImageView directIcon2, ImageView directIcon3,
			ImageView directIcon4) {
		this.activity = activity;
		this.editor = editor;
		this.directIcon1 = directIcon1;
		this.directIcon2 = directIcon2;
		this.directIcon3 = directIcon3;
		this.directIcon4 = directIcon4;
	}

	public void onClick(View view) {
		editor.putInt("direct", 2);
		directIcon1
		.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
		directIcon2
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		directIcon3
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		directIcon4
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
	}
}
