/*
 * The result depends on the count passed in and on static state shared with the renderer: screen
 * size, scroll scale and direction.
 */
package com.fendetra.element.dao;

import com.fendetra.element.wallpaper.ScreenMetrics;
import com.fendetra.element.wallpaper.WallpaperConfig;

import java.util.Random;

/**
 * Makes a new element of a random type, placed at the edge that the current direction
 * (WallpaperConfig.moveParams[2]: 1 up, 2 down, 3 left, 4 right) moves it away from, at a random
 * place along that edge.
 */
public class ElementFactory {
	private static final Random random = new Random();

	public static Element create(int count) {
		// The spawn range is the screen width grown by the scroll fraction, e.g. a 480-pixel
		// screen at scrollScale 0.5 spawns across 720 pixels.
		float width = ScreenMetrics.screenWidth * (1 + WallpaperConfig.scrollScale);
		float height = ScreenMetrics.screenHeight;
		// count must be positive: nextInt(0) throws IllegalArgumentException. The type falls in 0
		// to count-1.
		int type = random.nextInt(count);
		switch (WallpaperConfig.moveParams[2]) {
		case 1:
			return new Element(type, random.nextFloat() * width, height);
		case 3:
			return new Element(type, width, random.nextFloat() * height);
		case 4:
			return new Element(type, 0, random.nextFloat() * height);
		// Direction 2 and any value other than 1, 3 or 4 start at the top edge, y 0.
		default:
			return new Element(type, random.nextFloat() * width, 0);
		}
	}
}
