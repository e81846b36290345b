/*
 * Saves the speed choice the moment a radio button changes: each speed id maps to its value string
 * resource, which saveFloat parses and commits under "speed"; other ids are ignored.
 * restoreSettings compares the stored float with these same parsed values.
 */
package com.fendetra.element;

import android.widget.RadioGroup;

import com.fendetra.xueshan.R;

class SpeedSelectListener implements RadioGroup.OnCheckedChangeListener {
	final SettingActivity activity;

	SpeedSelectListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		default:
			break;
		case R.id.speed_small:
			activity.saveFloat("speed", activity.getString(R.string.setting_item_speed_small_value));
			break;
		case R.id.speed_mid:
			activity.saveFloat("speed", activity.getString(R.string.setting_item_speed_mid_value));
			break;
		case R.id.speed_big:
			activity.saveFloat("speed", activity.getString(R.string.setting_item_speed_big_value));
			break;
		}
	}
}
