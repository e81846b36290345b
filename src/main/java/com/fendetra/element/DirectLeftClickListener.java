package com.fendetra.element;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.fendetra.xueshan.R;

/**
 * Selects direction code 3 by staging it in the shared editor. The dialog's third icon is
 * highlighted and the rest reset.
 */
class DirectLeftClickListener implements View.OnClickListener {
	final SettingActivity activity;
	private final ImageView directIcon3;
	private final ImageView directIcon2, directIcon1, directIcon4;
	private final SharedPreferences.Editor editor;

	DirectLeftClickListener(SettingActivity activity,
			SharedPreferences.Editor editor, ImageView directIcon3,
			ImageView directIcon2, ImageView directIcon1,
			ImageView directIcon4) {
		this.activity = activity;
		this.editor = editor;
		this.directIcon3 = directIcon3;
		this.directIcon2 = directIcon2;
		this.directIcon1 = directIcon1;
		this.directIcon4 = directIcon4;
	}

	public void onClick(View view) {
		editor.putInt("direct", 3);
		directIcon3
		.setBackgroundResource(R.drawable.setting_direct_single_selection_click);
		directIcon2
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		directIcon1
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
		directIcon4
		.setBackgroundResource(R.drawable.setting_direct_single_selection_normal);
	}
}
