package com.fendetra.element;

import android.view.View;

import com.fendetra.element.wallpaper.WallpaperConfig;

class PreviewRestartListener implements View.OnClickListener {
	final WallPreview preview;

	PreviewRestartListener(WallPreview preview) {
		this.preview = preview;
	}

	/**
	 * backgroundIndex is advanced while the renderer is stopped, then drawing restarts.
	 */
	public void onClick(View view) {
		this.preview.renderer.setRunning(false);
		WallpaperConfig.backgroundIndex = 1 + WallpaperConfig.backgroundIndex;
		this.preview.renderer.setRunning(true);
	}
}
