/*
 * Turns a saved direction mode into WallpaperConfig.moveParams: the horizontal sign, the vertical
 * sign, then the mode itself, which the renderer uses to pick vertical (1, 2) or horizontal (3, 4)
 * motion.
 */
package com.fendetra.element.wallpaper;

public class ModeSwitcher {
	public static void setMode(int mode) {
		// Mode 1 moves up, 2 down, 3 left and 4 right; any other value leaves the array unchanged.
		switch (mode) {
		case 1:
			WallpaperConfig.moveParams[0] = 1;
			WallpaperConfig.moveParams[1] = -1;
			WallpaperConfig.moveParams[2] = 1;
			break;
		case 2:
			WallpaperConfig.moveParams[0] = 1;
			WallpaperConfig.moveParams[1] = 1;
			WallpaperConfig.moveParams[2] = 2;
			break;
		case 3:
			WallpaperConfig.moveParams[0] = -1;
			WallpaperConfig.moveParams[1] = 1;
			WallpaperConfig.moveParams[2] = 3;
			break;
		case 4:
			WallpaperConfig.moveParams[0] = 1;
			WallpaperConfig.moveParams[1] = 1;
			WallpaperConfig.moveParams[2] = 4;
			break;
		default:
			break;
		}
	}
}
