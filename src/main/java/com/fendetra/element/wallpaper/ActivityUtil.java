/*
 * Starts other screens: an activity of this app by class, or the system's live wallpaper chooser
 * aimed at this app's service, which the settings screen and HomeWallActivity both use.
 */
package com.fendetra.element.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
	/**
	 * The context must be an activity, or the intent would need FLAG_ACTIVITY_NEW_TASK, which this
	 * one does not set.
	 */
	public static void start(Context context, Class cls) {
		context.startActivity(new Intent(context, cls));
	}

	// 打开系统的动态壁纸选择界面，预选本应用的壁纸服务
	public static void setLiveWallpaper(Activity activity) {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(activity, LiveWallpaperService.class));
		activity.startActivity(intent);
	}
}
