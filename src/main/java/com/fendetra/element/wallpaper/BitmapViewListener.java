/*
 * Applies a loaded bitmap as an ImageView background only while the view's tag still equals the
 * request tag, the loader's currentId matches its config id, and the bitmap is non-null.
 */
package com.fendetra.element.wallpaper;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapViewListener implements BitmapCallback {
	private final ImageView imageView;
	final BitmapLoader loader;
	
	BitmapViewListener(BitmapLoader loader, ImageView view) {
		this.loader = loader;
		imageView = view;
	}

	public void onBitmapLoaded(String tag, Bitmap bitmap) {
		if (tag.equals(imageView.getTag().toString())
				&& loader.currentId == loader.config.id & bitmap != null)
			imageView.setBackgroundDrawable(BitmapUtil.toDrawable(bitmap));
	}
}
