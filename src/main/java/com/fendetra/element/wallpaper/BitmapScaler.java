/*
 * The one scaling helper, used to fit backgrounds to the screen height.
 */
package com.fendetra.element.wallpaper;

import android.graphics.Bitmap;

public class BitmapScaler {
	/**
	 * A copy of the bitmap scaled by the factor in both directions, at least one pixel each way.
	 */
	public static Bitmap scale(Bitmap bitmap, float factor) {
		// Rounding can reach zero, e.g. 3 × 0.1 = 0.3 rounds to 0, which createScaledBitmap
		// rejects; max lifts it to 1.
		int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
		int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
