/*
 * Sets the live wallpaper from the preview screen by handing the preview activity to
 * ActivityUtil.setLiveWallpaper, as SettingActivity does.
 */
package com.fendetra.element;

import android.view.View;

import com.fendetra.element.wallpaper.ActivityUtil;

class PreviewSetClickListener implements View.OnClickListener {
	final WallPreview preview;

	PreviewSetClickListener(WallPreview preview) {
		this.preview = preview;
	}

	public void onClick(View view) {
		ActivityUtil.setLiveWallpaper(this.preview);
	}
}
