/*
 * Each engine builds its renderer when the surface appears, starts and stops it with visibility,
 * and releases it when the surface goes. The engine's handler also runs the renderer, which is a
 * Runnable, so removing its callbacks cancels any pending run.
 */
package com.fendetra.element.wallpaper;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper. Its engine runs a WallpaperRenderer on the wallpaper's surface, with the
 * settings saved on the settings screen.
 */
public class LiveWallpaperService extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		return new WallEngine();
	}

	class WallEngine extends Engine {
		private final Handler handler = new Handler();
		WallpaperRenderer renderer;

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// renderer stays null until this runs; the visibility and touch callbacks assume it
			// has.
			renderer = new WallpaperRenderer(getApplicationContext(), holder, handler);
		}

		// 每次显示时重新读取设置并开始绘制，隐藏时停止
		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				WallpaperConfig.loadSettings(LiveWallpaperService.this);
				renderer.setRunning(true);
				renderer.drawFrame();
			} else {
				renderer.setRunning(false);
				// Clearing the flag alone would leave an already posted run queued; removing it
				// stops drawing at once.
				handler.removeCallbacks(renderer);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			renderer.setRunning(false);
			// The screen-off receiver is unregistered only here, not on hide, so it keeps
			// listening while the wallpaper is hidden.
			renderer.unregisterScreenOffReceiver();
			handler.removeCallbacks(renderer);
		}

		// 桌面左右滑动时背景随之横移
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			// xOffset runs from 0 to 1 across the home pages and becomes the shared scrollScale,
			// which also widens the element factory's spawn range.
			WallpaperConfig.scrollScale = xOffset;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			renderer.onTouch(event, 0);
		}
	}
}
