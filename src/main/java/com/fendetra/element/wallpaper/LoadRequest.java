/*
 * Goes from the loader's queue to its thread and back in a handler message, carrying path,
 * callback and result.
 */
package com.fendetra.element.wallpaper;

import android.graphics.Bitmap;

/**
 * One file to load; the loader's thread fills in the bitmap.
 */
class LoadRequest {
	final String path;
	Bitmap bitmap;
	final BitmapCallback callback;

	LoadRequest(String path, BitmapCallback callback) {
		this.path = path;
		this.callback = callback;
	}
}
