/*
 * Thin wrappers over the platform's file decoder and bitmap drawable.
 */
package com.fendetra.element.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {
	public static Bitmap decodeFile(String path) {
		// decodeFile returns null rather than throwing when the file is missing or cannot be
		// decoded.
		return BitmapFactory.decodeFile(path);
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
}
