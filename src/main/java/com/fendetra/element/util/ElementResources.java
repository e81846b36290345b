/*
 * Static helpers over the app's asset manager: listNames feeds both countFiles and the index
 * lookup in loadImage, and loadBitmap decodes one named file. Read failures are logged and become
 * an empty array or null rather than exceptions.
 */
package com.fendetra.element.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fendetra.element.wallpaper.BitmapScaler;
import com.fendetra.element.wallpaper.ScreenMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the images shipped in the assets folders: assets/element holds the elements,
 * assets/picture the backgrounds. An element's name is its file name.
 */
public class ElementResources {
	public static String[] listNames(Context context, String folder) {
		try {
			return context.getAssets().list(folder);
		} catch (IOException e) {
			e.printStackTrace();
			// An empty array makes countFiles return 0 for a folder that cannot be listed.
			return new String[0];
		}
	}

	public static int countFiles(String folder, Context context) {
		return listNames(context, folder).length;
	}

	/**
	 * Returns null when the file can't be read.
	 */
	public static Bitmap loadBitmap(Context context, String name, String folder) {
		try {
			InputStream is = context.getAssets().open(folder + "/" + name);
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				// Closed in finally so the stream is released even when decoding throws;
				// decodeStream itself returns null for data it cannot decode.
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The index-th background, scaled to the screen's height. The renderer draws it unscaled and
	 * scrolls across its width.
	 */
	public static Bitmap loadImage(Context context, int index) {
		// index must lie within the picture folder's list.
		Bitmap bitmap = loadBitmap(context, listNames(context, "picture")[index], "picture");
		// The factor is screen height over image height, so a 1000-pixel tall picture on an
		// 800-pixel screen is scaled by 0.8 in both directions, keeping its aspect ratio.
		return BitmapScaler.scale(bitmap, (float) ScreenMetrics.screenHeight / bitmap.getHeight());
	}
}
