/*
 * Saves the size choice the moment a radio button changes: each size id maps to its string
 * resource, which saveFloat parses and commits under "size"; other ids are ignored.
 * restoreSettings matches the stored float against these same resources.
 */
package com.fendetra.element;

import android.widget.RadioGroup;

import com.fendetra.xueshan.R;

class SizeSelectListener implements RadioGroup.OnCheckedChangeListener {
	final SettingActivity activity;

	SizeSelectListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		default:
			break;
		case R.id.size_small:
			activity.saveFloat("size", activity.getString(R.string.setting_item_size_small));
			break;
		case R.id.size_mid:
			activity.saveFloat("size", activity.getString(R.string.setting_item_size_mid));
			break;
		case R.id.size_big:
			activity.saveFloat("size", activity.getString(R.string.setting_item_size_big));
			break;
		}
	}
}
