/*
 * Holds the display size and density in static fields that init fills, and converts dp to pixels
 * using the context's current density.
 */
package com.fendetra.element.wallpaper;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
	public static int screenWidth; // 屏幕宽度
	public static int screenHeight; // 屏幕长度
	public static int screenDpi; // 屏幕分辨dpi宽度密度
	public static float density; // 屏幕当前分辨率下密度

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);

	}

	public static void init(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		ScreenUtil.screenWidth = displayMetrics.widthPixels;
		ScreenUtil.screenHeight = displayMetrics.heightPixels;
		ScreenUtil.density = displayMetrics.density;
		ScreenUtil.screenDpi = displayMetrics.densityDpi;
		// ScreenMetrics gets the same size only when either of its dimensions is still zero, so
		// values already stored there are kept.
		if (ScreenMetrics.screenHeight == 0 || ScreenMetrics.screenWidth == 0) {
			ScreenMetrics.screenWidth = ScreenUtil.screenWidth;
			ScreenMetrics.screenHeight = ScreenUtil.screenHeight;
		}
	}
}
