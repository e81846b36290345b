/*
 * Plain static fields, zero until set, shared between threads without synchronisation.
 */
package com.fendetra.element.wallpaper;

/**
 * The screen size the renderer and the element factory work in, filled by ScreenUtil.init.
 */
public class ScreenMetrics {
	public static int screenWidth;
	public static int screenHeight;
}
