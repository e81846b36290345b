/*
 * Robolectric tests that drive the wallpaper preview activity, the live wallpaper engine and the
 * renderer against surfaces that draw into plain bitmaps, then read pixel colours back to check
 * what was drawn. Frames only run when idle moves the paused main looper's clock forward, so every
 * drawing check comes after an idle call or a direct renderer.run(). Settings reach the code
 * through the "setinfo" SharedPreferences and the static WallpaperConfig and ModeSwitcher state,
 * which all tests share.
 */
package com.fendetra.element.wallpaper;

import static com.fendetra.element.AppStart.screen;
import static com.fendetra.element.AppStart.surfaceOver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.fendetra.element.WallPreview;
import com.fendetra.element.dao.Element;
import com.fendetra.element.dao.ElementFactory;
import com.fendetra.xueshan.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	/**
	 * Expected pixel colours: backgrounds 0 and 1 (NAVY, PURPLE) and the drawn element of kind 2
	 * (YELLOW).
	 */
	static final int NAVY = 0xFF1A237E, PURPLE = 0xFF4A148C, YELLOW = 0xFFFFEB3B;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// WallpaperConfig and the mode are static, so a test that changes them would leak into the
		// next one without this reset; mode 2 moves elements down from y 0, as in the direction
		// cases.
		WallpaperConfig.backgroundIndex = 0;
		WallpaperConfig.scrollScale = 0;
		WallpaperConfig.clearElements = false;
		WallpaperConfig.speedScale = 1;
		ModeSwitcher.setMode(2);
	}

	/**
	 * Counts exact ARGB matches over every pixel, so antialiased edges of other colours are not
	 * counted.
	 */
	private static int count(Bitmap bitmap, int colour) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == colour)
					n++;
		return n;
	}

	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void previewDrawsMovesAndChangesBackground() {
		// The preferences are written before the activity is built, because setup is where the
		// test expects them to be copied into WallpaperConfig.
		app.getSharedPreferences("setinfo", 0).edit().putFloat("speed", 2.0f).putInt("direct", 4).commit();
		WallPreview preview = Robolectric.buildActivity(WallPreview.class).setup().get();
		assertEquals(2.0f, WallpaperConfig.speedScale, 0);
		assertEquals(4, WallpaperConfig.moveParams[2]);
		Bitmap surface = screen();
		preview.surfaceCreated(surfaceOver(surface));
		idle(2000);
		assertEquals(NAVY, surface.getPixel(5, 5));
		// On a 320 by 470 screen, fewer navy pixels than that product means something was drawn
		// over the background.
		assertTrue(count(surface, NAVY) < 320 * 470);
		// back_slet steps the background from index 0 (navy) to 1 (purple).
		preview.findViewById(R.id.back_slet).performClick();
		idle(100);
		assertEquals(PURPLE, surface.getPixel(5, 5));

		preview.findViewById(R.id.preview_set).performClick();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(preview).getNextStartedActivity().getAction());
		preview.findViewById(R.id.preview_back).performClick();
		assertTrue(preview.isFinishing());
		// A second preview with its surface created checks that the back icon also finishes.
		preview = Robolectric.buildActivity(WallPreview.class).setup().get();
		preview.surfaceCreated(surfaceOver(screen()));
		preview.findViewById(R.id.preview_back_icon).performClick();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void previewEndsWhenLeft() {
		// Pausing finishes the preview both before and after a surface exists.
		assertTrue(Robolectric.buildActivity(WallPreview.class).setup().pause().get().isFinishing());
		ActivityController<WallPreview> controller = Robolectric.buildActivity(WallPreview.class).setup();
		WallPreview preview = controller.get();
		preview.surfaceCreated(surfaceOver(screen()));
		controller.pause();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void engineDrawsScrollsTakesUpSettingsAndStops() {
		LiveWallpaperService.WallEngine engine = (LiveWallpaperService.WallEngine) Robolectric
				.setupService(LiveWallpaperService.class).onCreateEngine();
		Bitmap surface = screen();
		engine.onSurfaceCreated(surfaceOver(surface));
		engine.onVisibilityChanged(true);
		idle(2000);
		assertEquals(NAVY, surface.getPixel(5, 5));
		assertTrue(count(surface, NAVY) < 320 * 470);

		// Only xOffset (0.5) is expected to reach the renderer's scrollOffset; the -160 pixel
		// offset is not checked.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -160, 0);
		idle(100);
		assertEquals(0.5f, engine.renderer.scrollOffset, 0);

		// Settings change while visible must not apply until the engine is shown again.
		app.getSharedPreferences("setinfo", 0).edit().putFloat("speed", 0.5f).putInt("direct", 1).commit();
		engine.onVisibilityChanged(false);
		assertFalse(engine.renderer.running);
		// Erasing to 0 and idling a second proves no frame is drawn while hidden.
		surface.eraseColor(0);
		idle(1000);
		assertEquals(0, surface.getPixel(5, 5));
		engine.onVisibilityChanged(true);
		assertEquals(0.5f, WallpaperConfig.speedScale, 0);
		assertEquals(1, WallpaperConfig.moveParams[2]);
		// Checked with no idle call, so becoming visible must reload settings and draw a frame at
		// once.
		assertEquals(NAVY, surface.getPixel(5, 5));
		engine.onSurfaceDestroyed(null);
		assertFalse(engine.renderer.running);
	}

	private WallpaperRenderer renderer(Bitmap surface) {
		// A Handler on the main looper, so posted frames run under idle.
		return new WallpaperRenderer(app, surfaceOver(surface), new Handler());
	}

	@Test
	public void eachDirectionMovesElementsAcrossAndDropsThemPastTheFarEdge() {
		WallpaperRenderer renderer = renderer(screen());
		// mode, axis (0 x, 1 y), way, the start edge, a place half past the far edge, a place past it
		int[][] cases = { { 1, 1, -1, 470, -10, -40 }, { 2, 1, 1, 0, 465, 470 }, { 3, 0, -1, 320, -10, -40 }, { 4, 0, 1, 0, 315, 320 } };
		for (int[] c : cases) {
			ModeSwitcher.setMode(c[0]);
			renderer.elements.clear();
			Element element = ElementFactory.create(3);
			renderer.elements.add(element);
			float[] before = { element.getX(), element.getY() };
			// A new element starts on the start edge of its moving axis, e.g. y 470 in mode 1.
			assertEquals("mode " + c[0], c[3], before[c[1]], 0);
			for (int i = 0; i < 10; i++)
				renderer.run();
			float[] after = { element.getX(), element.getY() };
			// Ten frames at speedScale 1 move 15 pixels along the way, e.g. mode 1 takes y from
			// 470 to 455, while the other axis stays put.
			assertEquals("mode " + c[0], c[2] * 15f, after[c[1]] - before[c[1]], 0.01);
			assertEquals("mode " + c[0], before[1 - c[1]], after[1 - c[1]], 0);
			// Case 4 must keep the element after one frame and case 5 must drop it, e.g. mode 2
			// keeps y 465 and drops y 470.
			for (int i = 4; i <= 5; i++) {
				if (c[1] == 0)
					element.setX(c[i]);
				else
					element.setY(c[i]);
				renderer.run();
				assertEquals("mode " + c[0] + " at " + c[i], i == 4, renderer.elements.contains(element));
			}
		}
	}

	@Test
	public void drawsOnlyEnabledElementsAtTheSavedSizeAndClears() {
		// The test expects the false pink.png entry to hide the element of kind 0, and the size
		// 0.5 to halve drawn elements.
		app.getSharedPreferences("setinfo", 0).edit().putBoolean("pink.png", false).putFloat("size", 0.5f).commit();
		Bitmap surface = screen();
		WallpaperRenderer renderer = renderer(surface);
		renderer.elements.add(new Element(0, 100, 100));
		renderer.elements.add(new Element(2, 200, 200));
		// Speed 0 keeps both elements where they were placed, so their pixels are known.
		WallpaperConfig.speedScale = 0;
		renderer.run();
		renderer.run();
		// The kind 0 element is not drawn; the kind 2 one covers 208,208 but, at half size, not
		// 220,220.
		assertEquals(NAVY, surface.getPixel(108, 108));
		assertEquals(YELLOW, surface.getPixel(208, 208));
		assertEquals(NAVY, surface.getPixel(220, 220));

		WallpaperConfig.clearElements = true;
		// Runs until frameCount is one short of a multiple of spawnInterval (with an interval of
		// 30, until frameCount % 30 is 29), so the next run is the frame on which clearing is
		// expected.
		while (renderer.frameCount % WallpaperConfig.spawnInterval != WallpaperConfig.spawnInterval - 1)
			renderer.run();
		renderer.run();
		assertEquals(0, renderer.elements.size());
	}

	@Test
	public void backgroundsFillTheScreenHeightAndTheIndexWraps() {
		Bitmap first = BitmapCache.getInstance().getBitmap(app, 0);
		assertEquals(470, first.getHeight());
		assertEquals(NAVY, first.getPixel(0, 0));
		assertEquals(PURPLE, BitmapCache.getInstance().getBitmap(app, 1).getPixel(0, 0));
		// Index 2 wraps to index 0 and the cache hands back the same bitmap, not a new decode.
		assertSame(first, BitmapCache.getInstance().getBitmap(app, 2));
	}

	@Test
	public void screenOffPausesOnlyWithTheBackgroundSetting() {
		WallpaperRenderer renderer = renderer(screen());
		WallpaperConfig.pauseRendering = false;
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// idle(0) delivers the queued broadcast without moving the clock.
		idle(0);
		assertTrue(renderer.running);
		WallpaperConfig.pauseRendering = true;
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertFalse(renderer.running);
		// Unregistering keeps this renderer's receiver from reacting to other tests' broadcasts.
		renderer.unregisterScreenOffReceiver();
	}
}
