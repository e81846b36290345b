/*
 * Drives a real BitmapLoader whose own thread decodes temporary PNG files, while await idles the
 * main looper so the posted results are delivered. The views are ImageView subclasses that log the
 * top-left colour of every bitmap background they receive, so a test sees every delivery, not just
 * the last.
 */
package com.fendetra.element.wallpaper;

import static com.fendetra.element.wallpaper.UpdateManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {
	/**
	 * JUnit builds a new instance per test, so each test gets its own loader and loading thread.
	 */
	private final BitmapLoader loader = new BitmapLoader();
	private final List applied = new ArrayList();

	private String file(int colour) throws Exception {
		File file = File.createTempFile("image", ".png");
		// A 4×4 image of one colour, so any pixel tells which file was loaded.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** A view that records the colour of each bitmap it is given. */
	private ImageView view() {
		return new ImageView(RuntimeEnvironment.getApplication()) {
			@Override
			public void setBackgroundDrawable(Drawable background) {
				super.setBackgroundDrawable(background);
				if (background instanceof BitmapDrawable)
					applied.add(((BitmapDrawable) background).getBitmap().getPixel(0, 0));
			}
		};
	}

	@Test
	public void loadsEachFileIntoTheViewThatAskedAndTheCache() throws Exception {
		String red = file(0xFFFF0000), green = file(0xFF00FF00);
		ImageView first = view(), second = view();
		// The missing file is queued first and must give no delivery, so exactly two are awaited.
		loader.load("/missing.png", view());
		loader.load(red, first);
		loader.load(green, second);
		await(() -> applied.size() == 2);
		assertEquals(0xFFFF0000, ((BitmapDrawable) first.getBackground()).getBitmap().getPixel(0, 0));
		assertEquals(0xFF00FF00, ((BitmapDrawable) second.getBackground()).getBitmap().getPixel(0, 0));
		// Loading also stores the bitmap in the shared cache under its path.
		assertNotNull(BitmapCache.getInstance().get(red));
	}

	@Test
	public void aViewThatMovedOnDropsTheOlderLoad() throws Exception {
		String red = file(0xFFFF0000), blue = file(0xFF0000FF);
		ImageView view = view();
		loader.load(red, view);
		// Waits up to about five seconds, 500 × 10 ms, for red to be decoded; its delivery stays
		// queued on the main looper, which is not idled here.
		for (int i = 0; i < 500 && BitmapCache.getInstance().get(red) == null; i++)
			Thread.sleep(10);
		// The new load retags the view with blue's path before red's result is handed over, so red
		// is refused when await idles the looper.
		loader.load(blue, view);
		await(() -> BitmapCache.getInstance().get(blue) != null && view.getBackground() != null);
		// Exactly one delivery, and it is blue: red's result arrived after the tag change and was
		// dropped.
		assertEquals(1, applied.size());
		assertEquals(0xFF0000FF, applied.get(0));
	}
}
