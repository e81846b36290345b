/*
 * Static settings shared by the renderer, the update code and the preview: motion speeds and
 * directions, frame timing, background and scroll state, and update locations. loadSettings copies
 * saved values from the "setinfo" preferences into these fields.
 */
package com.fendetra.element.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendetra.xueshan.R;

public class WallpaperConfig {

	public static float speedScale = 1.0f;//速度倍率
	public static int spawnInterval = 80;//出现频率（帧数）
	public static float verticalSpeed = 1.5f;//竖向移动速度
	public static float horizontalSpeed = 1.5f;//横向移动速度
	public static float rotateAngle = 0.3f;//旋转角
	public static int moveDirections[] = {-1,0,1};//移动方向
	/**
	 * The renderer multiplies speed by these signs, e.g. 1.5 × speedScale 1.0 × -1 moves an
	 * element up 1.5 px per frame in mode 1.
	 */
	public static int moveParams[] = {1,1,2};//横向方向，竖向方向，移动模式1，2，3，4
	public static int frameDelay = 10;//绘制频率，ms
	public static int backgroundIndex;//当前背景号
	public static float scrollScale;//背景横移尺度
	public static boolean clearElements = false;//是否消除元素
	public static boolean pauseRendering = false;
	public static String cacheDir;
	public static int modeFlagM = 1;
	public static int modeFlagN = 0;
	public static int modeFlagO = 0;
	public static String saveSubDir = "/xueshan/update";//更新文件存放子目录
	public static String updateHost = "http://api.wallpaper-updates.example";//更新服务器地址
	public static String basePath;

	// 把保存的速度、方向和背景设置读入这里（预览和动态壁纸共用）
	public static void loadSettings(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("setinfo", Context.MODE_PRIVATE);
		// The pause default comes from a string resource parsed as a boolean, so any text other
		// than "true" gives false; the direction defaults to mode 2.
		pauseRendering = prefs.getBoolean("isBack", Boolean.parseBoolean(context.getString(R.string.backgroung_change)));
		speedScale = prefs.getFloat("speed", 1.0F);
		ModeSwitcher.setMode(prefs.getInt("direct", 2));
	}
}
