/*
 * Listens on the background box and writes every change through the settings activity's shared
 * preferences.
 */
package com.fendetra.element;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Saves the background box's state under "isBack" as soon as it changes.
 */
class BackgroundCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	BackgroundCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putBoolean("isBack", isChecked);
		// commit writes synchronously, so a read right after the click already sees the new value.
		editor.commit();
	}
}
