/*
 * Receives screen broadcasts for one renderer and only ever stops it; it never starts it again.
 */
package com.fendetra.element.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the renderer when the screen goes off, if the background setting is on. The wallpaper
 * engine starts drawing again when it is shown again.
 */
class ScreenOffReceiver extends BroadcastReceiver {
	final WallpaperRenderer renderer;

	ScreenOffReceiver(WallpaperRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both conditions are needed: any other action is ignored, and with the setting off even
		// screen-off keeps the renderer running.
		if (WallpaperConfig.pauseRendering
				&& Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
			renderer.setRunning(false);
	}
}
