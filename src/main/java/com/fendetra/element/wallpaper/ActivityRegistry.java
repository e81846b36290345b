/*
 * Lazily created singleton collecting activities in the order added; getInstance has no
 * synchronisation, so it belongs on one thread.
 */
package com.fendetra.element.wallpaper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities.
 */
public class ActivityRegistry {
	private static ActivityRegistry instance;
	private final List activities = new ArrayList();

	public static ActivityRegistry getInstance() {
		if (instance == null) {
			instance = new ActivityRegistry();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
