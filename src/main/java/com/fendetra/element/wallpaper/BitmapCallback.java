/*
 * Receives a loaded bitmap together with the path it was loaded from.
 */
package com.fendetra.element.wallpaper;

import android.graphics.Bitmap;

interface BitmapCallback {
	void onBitmapLoaded(String path, Bitmap bitmap);
}
