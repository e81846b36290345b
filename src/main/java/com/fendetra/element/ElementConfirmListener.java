/*
 * Confirms the element dialog by writing one boolean per element name, true when its position is
 * in selectedElements, then committing, refreshing the settings thumbnails and closing the dialog.
 * Example: three names with {0, 2} selected store true, false, true and set clearElements false.
 */
package com.fendetra.element;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.fendetra.element.wallpaper.WallpaperConfig;

class ElementConfirmListener implements View.OnClickListener {
	final SettingActivity activity;
	private final AlertDialog dialog;
	private final SharedPreferences.Editor editor;

	ElementConfirmListener(SettingActivity activity,
			SharedPreferences.Editor editor, AlertDialog dialog) {
		this.activity = activity;
		this.editor = editor;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		int j = activity.elementNames.length;
		for (int i = 0;; i++) {
			if (i >= j) {
				if (activity.selectedElements.size() == 0) {
					WallpaperConfig.clearElements = true;
				} else {
					WallpaperConfig.clearElements = false;
				}
				// The commit comes before refreshElementImages, which reads these same keys back
				// from prefs.
				editor.commit();
				activity.refreshElementImages();
				this.dialog.dismiss();
				break;
			}
			if (activity.selectedElements.contains(Integer.valueOf(i))) {
				editor.putBoolean(activity.elementNames[i], true);
			} else {
				editor.putBoolean(activity.elementNames[i], false);
			}
		}
	}
}
