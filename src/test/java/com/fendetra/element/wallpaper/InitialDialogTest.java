/*
 * Tests the dialog shown by InitialDialog.showInitialDialog on a bare Activity: confirm must close
 * it and start HomeWallActivity, which in turn opens the live wallpaper chooser for this app's
 * service and finishes; cancel must close it and start nothing.
 */
package com.fendetra.element.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.fendetra.element.HomeWallActivity;
import com.fendetra.xueshan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InitialDialogTest {
	/**
	 * A plain Activity is enough as host, since the dialog only needs somewhere to show and
	 * something to start activities from.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void confirmOpensHomeWallActivityOnTheChooser() {
		InitialDialog.showInitialDialog(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.ins_dialog_confirm).performClick();
		assertFalse(dialog.isShowing());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeWallActivity.class.getName(), home.getComponent().getClassName());
		// The recorded intent is built into a real HomeWallActivity to follow the chain one step
		// further.
		HomeWallActivity homeWall = Robolectric.buildActivity(HomeWallActivity.class, home).setup().get();
		// HomeWallActivity finishes in onCreate, right after starting the chooser.
		assertTrue(homeWall.isFinishing());
		Intent chooser = shadowOf(homeWall).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(homeWall, LiveWallpaperService.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void cancelClosesAndOpensNothing() {
		InitialDialog.showInitialDialog(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.ins_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		// getNextStartedActivity gives null when nothing was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
