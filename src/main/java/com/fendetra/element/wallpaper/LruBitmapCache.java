/*
 * An LRU map whose limit is measured with sizeOf rather than by entry count.
 */
package com.fendetra.element.wallpaper;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * BitmapCache's memory cache, sized in kilobytes.
 */
class LruBitmapCache extends LruCache {
	final BitmapCache cache;

	LruBitmapCache(BitmapCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		// Integer division: a 4×4 ARGB_8888 bitmap is 64 bytes and counts as 0 KB, so very small
		// bitmaps take up none of maxSize.
		return ((Bitmap) value).getByteCount() / 1024;
	}
}
