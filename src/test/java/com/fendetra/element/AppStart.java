/*
 * Robolectric end-to-end run that saves a picture of every screen, so a change to layouts or
 * drawing can be checked by eye.
 */
package com.fendetra.element;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.fendetra.element.wallpaper.LiveWallpaperService;
import com.fendetra.xueshan.R;

import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as the phone would: the launcher opens SettingActivity, the
 * settings screen opens WallPreview, and the wallpaper picker creates the wallpaper's engine. The
 * phone's part, a surface to draw on, is a Bitmap. Each screen is written to target/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	/** A SurfaceHolder whose canvas draws on the bitmap, standing for the phone's surface. */
	public static SurfaceHolder surfaceOver(final Bitmap bitmap) {
		// Each lockCanvas call returns a new Canvas over the same bitmap; every other method
		// returns null, so unlockCanvasAndPost and callback registration do nothing, and any
		// method returning a primitive would throw on the null.
		return (SurfaceHolder) Proxy.newProxyInstance(AppStart.class.getClassLoader(),
				new Class[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
	}

	public static Bitmap screen() {
		// One size serves both the activity captures and the wallpaper's surface, so the pictures
		// line up.
		return Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void start() throws Exception {
		// setup runs create, start, resume and visible, so the views are measured and laid out
		// before drawing.
		Activity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		write(draw(settings), "settings");

		settings.findViewById(R.id.but_preview).performClick();
		// Robolectric records the started intent instead of launching it, so WallPreview is built
		// by hand from that same intent.
		Intent next = shadowOf(settings).getNextStartedActivity();
		WallPreview preview = Robolectric.buildActivity(WallPreview.class, next).setup().get();
		View surfaceView = preview.findViewById(R.id.wall_preview);
		// Sized to the laid-out view so the preview draws at its real size on screen.
		Bitmap surface = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
		// Called directly because Robolectric creates no real surface for the view.
		preview.surfaceCreated(surfaceOver(surface));
		// Advances the paused main looper three seconds of fake time, running the frames the
		// renderer posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Bitmap previewScreen = draw(preview);
		int[] at = new int[2];
		surfaceView.getLocationInWindow(at);
		// The decor view's drawing does not include the surface's content, so the surface bitmap
		// is pasted at the view's window position to compose what a phone shows.
		new Canvas(previewScreen).drawBitmap(surface, at[0], at[1], null);
		write(previewScreen, "preview");

		Bitmap wallpaper = screen();
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		LiveWallpaperService.Engine engine = service.onCreateEngine();
		// Surface before visibility, as the framework orders them, because the renderer is built
		// in onSurfaceCreated.
		engine.onSurfaceCreated(surfaceOver(wallpaper));
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		write(wallpaper, "wallpaper");
	}

	private static Bitmap draw(Activity activity) {
		Bitmap bitmap = screen();
		activity.getWindow().getDecorView().draw(new Canvas(bitmap));
		return bitmap;
	}

	private static void write(Bitmap bitmap, String name) throws Exception {
		// The path is relative to the working directory, and target must already exist there.
		FileOutputStream out = new FileOutputStream("target/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
