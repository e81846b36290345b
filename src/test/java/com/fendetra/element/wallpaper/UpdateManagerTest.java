/*
 * Runs UpdateManager against a local stub server that serves the APK files placed in a temporary
 * folder. Each test points WallpaperConfig.updateHost at the stub and reports external storage as
 * mounted, then follows the check, confirm dialog, progress dialog, install intent and failure
 * toast through Robolectric's shadows.
 */
package com.fendetra.element.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.fendetra.xueshan.R;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	/**
	 * Fixed content, so the downloaded file can be compared byte for byte.
	 */
	private final byte[] release = "the release's bytes".getBytes();
	private File releases;
	private UpdateServer server;
	private Activity activity;
	private UpdateManager mgr;

	@Before
	public void start() throws Exception {
		releases = Files.createTempDirectory("releases").toFile();
		server = new UpdateServer(releases);
		// updateHost is static, so it is set before the manager is created and any check runs.
		WallpaperConfig.updateHost = server.host();
		// Reported mounted because the download is saved under getExternalStorageDirectory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		mgr = new UpdateManager(activity);
	}

	@After
	public void stop() {
		// Stops the server so its port and thread do not carry into the next test.
		server.stop();
	}

	/**
	 * Shared with BitmapLoaderTest: polls every 20 ms for up to 10 s, idling the main looper each
	 * round so results posted from background threads are delivered, and fails with "timed out"
	 * otherwise.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private AlertDialog checkForNewer() throws Exception {
		// With version 2 of this package on offer, the check ends in a confirm dialog; version 1
		// in the no-newer test gives none.
		Files.write(new File(releases, "com.fendetra.xueshan-2.apk").toPath(), release);
		mgr.checkUpdate();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerReleaseIsConfirmedDownloadedAndInstalled() throws Exception {
		AlertDialog confirm = checkForNewer();
		confirm.findViewById(R.id.del_dialog_confirm).performClick();
		assertFalse(confirm.isShowing());
		// Confirm swaps the confirm dialog for a progress dialog that is already showing when the
		// click returns.
		assertTrue(mgr.progressDialog.isShowing());
		await(() -> !mgr.progressDialog.isShowing());
		// A finished download leaves the bar at 100 before the dialog closes and the installer is
		// started.
		assertEquals(100, mgr.progressBar.getProgress());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File saved = new File(install.getData().getPath());
		// Saved under xueshan/update on external storage, keeping the release's file name.
		assertEquals(new File(Environment.getExternalStorageDirectory() + "/xueshan/update", "com.fendetra.xueshan-2.apk"), saved);
		assertArrayEquals(release, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void cancelClosesTheConfirmDialog() throws Exception {
		AlertDialog confirm = checkForNewer();
		confirm.findViewById(R.id.del_dialog_cancel).performClick();
		assertFalse(confirm.isShowing());
		// progressDialog is made only when a download starts, so cancel leaves it null.
		assertNull(mgr.progressDialog);
	}

	@Test
	public void noNewerReleaseOrNoServerShowsNothing() throws Exception {
		// Neither version 1 of this package nor another package's file counts as an update.
		Files.write(new File(releases, "com.fendetra.xueshan-1.apk").toPath(), release);
		Files.write(new File(releases, "other.app-9.apk").toPath(), release);
		mgr.checkUpdate();
		await(() -> mgr.serverResponse != null);
		// The raw server answer is "0" when there is nothing newer.
		assertEquals("0", mgr.serverResponse);
		server.stop();
		// Reset so the second wait sees the new answer rather than the old one.
		mgr.serverResponse = null;
		mgr.checkUpdate();
		await(() -> mgr.serverResponse != null);
		// With the server stopped the answer is an empty string, and again no dialog appears.
		assertEquals("", mgr.serverResponse);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void failedDownloadClosesTheDialogAndShowsAToast() throws Exception {
		AlertDialog confirm = checkForNewer();
		// Deleting the file after the dialog appears makes the download fail even though the check
		// succeeded.
		new File(releases, "com.fendetra.xueshan-2.apk").delete();
		confirm.findViewById(R.id.del_dialog_confirm).performClick();
		await(() -> !mgr.progressDialog.isShowing());
		// The toast's view is a TextView, as ToastUtil builds it, so its text can be read
		// directly.
		assertEquals("Download failed", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		// No installer is started after a failed download.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
