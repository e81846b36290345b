/*
 * An activity with no screen of its own that serves as a launch target and hands straight over to
 * the system chooser.
 */
package com.fendetra.element;

import android.app.Activity;
import android.os.Bundle;

import com.fendetra.element.wallpaper.ActivityUtil;

/**
 * The app's home for setting its wallpaper: opens the phone's live wallpaper chooser on this
 * app's service and finishes.
 */
public class HomeWallActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.setLiveWallpaper(this);
		// Finishing at once keeps this empty activity from staying open behind the chooser.
		finish();
	}
}
