/*
 * Draws the live wallpaper: a background from BitmapCache plus moving elements, each drawn with
 * the bitmap of its type's name. Each run advances a frame counter, spawns or clears elements, and
 * rescales bitmaps when the saved size changes. It then draws, moves and refreshes, and drawFrame
 * reposts this runnable every frameDelay ms while running is true, so the handler's thread owns
 * this state. The constructor registers a screen-off receiver that unregisterScreenOffReceiver
 * must later remove.
 */
package com.fendetra.element.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.fendetra.element.dao.Element;
import com.fendetra.element.dao.ElementFactory;
import com.fendetra.element.util.ElementResources;
import com.fendetra.xueshan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperRenderer implements Runnable {
	private Context context;
	private SurfaceHolder surfaceHolder;
	private Bitmap background = null;
	public String[] elementNames;
	private Map bitmapMap = new HashMap();
	public boolean running = true;
	private Handler handler;
	public float scrollOffset = 0.f;
	public int currentBackground = 1;
	public SharedPreferences prefs; // 用于保存使用系统参数

	public int frameCount = 0;
	public float touchX;
	public float touchY;

	public List elements = new ArrayList();
	public Matrix matrix = new Matrix();
	public float sizeScale = 1.0f;
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	/**
	 * Gives the top or left bound an element must pass before removal: minus the bitmap's width
	 * for mode 1, otherwise minus its height. An element is therefore dropped only once fully
	 * off-screen, and the bound is 0 when its type has no bitmap.
	 */
	private float elementOffset(int i, int mode) {
		if (bitmapMap.get(elementNames[((Element) elements.get(i)).getType()]) == null)
			return 0f;
		else
			return (mode == 1) ? -((Bitmap) bitmapMap
					.get(elementNames[((Element) elements.get(i)).getType()])).getWidth()
					: -((Bitmap) bitmapMap.get(elementNames[((Element) elements.get(i))
							.getType()])).getHeight();
	}

	public WallpaperRenderer(Context context, SurfaceHolder surfaceHolder,
			Handler handler) {
		this.context = context;
		this.surfaceHolder = surfaceHolder;
		this.handler = handler;
		prefs = context.getSharedPreferences("setinfo", Context.MODE_PRIVATE);
		if (ScreenUtil.screenWidth == 0 || ScreenUtil.screenHeight == 0) // 判断之前有没有初始化
			ScreenUtil.init(context);
		loadElements();
		registerScreenOffReceiver();
	}

	/**
	 * matrix is a shared field and postRotate adds to it, so every drawn element turns the
	 * rotation a further rotateAngle degrees, e.g. 100 draws × 0.3 = 30°; each call creates a new
	 * bitmap.
	 */
	private Bitmap rotateBitmap(Bitmap bitmap) {
		matrix.postRotate(
				WallpaperConfig.rotateAngle,
				bitmap.getWidth() / 2,
				bitmap.getHeight() / 2);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	private void clearCanvas(Canvas canvas) {
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawPaint(paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	private void drawElements(Canvas canvas) {
		for (int i = 0; i < elements.size(); i++) {
			// Elements whose type has no bitmap, such as a name turned off in prefs, are skipped.
			// The element_roate resource decides whether bitmaps are drawn rotated.
			if (bitmapMap.get(elementNames[((Element) elements.get(i)).getType()]) != null) {
				if (Boolean.parseBoolean(context.getResources().getString(
						R.string.element_roate)))
					canvas.drawBitmap(rotateBitmap((Bitmap) bitmapMap
							.get(elementNames[((Element) elements.get(i))
									.getType()])), ((Element) elements.get(i))
							.getX(), ((Element) elements.get(i)).getY(), null);
				else
					canvas.drawBitmap((Bitmap) bitmapMap
							.get(elementNames[((Element) elements.get(i))
									.getType()]), ((Element) elements.get(i))
							.getX(), ((Element) elements.get(i)).getY(), null);
			}
		}
	}

	private void loadElements() {
		// Background index 0 is taken first, and element bitmaps stay unscaled until run sees a
		// saved size different from sizeScale.
		background = BitmapCache.getInstance().getBitmap(context, 0);
		elementNames = ElementResources.listNames(context, "element");
		for (int i = 0; i < elementNames.length; i++)
			bitmapMap.put(elementNames[i], ElementResources.loadBitmap(
					context, elementNames[i], "element"));
	}

	// 刷新element的位图资源
	private void refreshElements() {
		for (String elementName : elementNames) {
			// Each name's preference, true by default, controls its bitmap. If enabled and
			// missing, it is reloaded scaled by sizeScale; if disabled, it is removed, so its
			// elements are skipped on the next frame.
			if (prefs.getBoolean(elementName, true)) {
				if (bitmapMap.get(elementName) == null)
					bitmapMap.put(elementName, BitmapScaler.scale(ElementResources.loadBitmap(
							context, elementName, "element"), sizeScale));
			} else {
				if (bitmapMap.get(elementName) != null)
					bitmapMap.remove(elementName);
			}
		}
	}

	// 元素位移
	private void moveElements() {
		switch (WallpaperConfig.moveParams[2]) {
		case 1:
		case 2:
			// Modes 1 and 2 move elements by verticalSpeed × speedScale × the vertical sign.
			// Elements below the screen height or above minus their bitmap height are removed.
			for (int i = 0; i < elements.size(); i++) {
				((Element) elements.get(i)).setY(((Element) elements.get(i))
						.getY()
						+ WallpaperConfig.verticalSpeed
						* WallpaperConfig.speedScale
						* WallpaperConfig.moveParams[1]);
				// After a removal, i-- keeps the loop on the element that shifted into slot i.
				if (((Element) elements.get(i)).getY() > ScreenMetrics.screenHeight
						|| ((Element) elements.get(i)).getY() < elementOffset(
								i, 2)) // 消除上下界之外的element
					elements.remove(i--);
			}
			break;
		case 3:
		case 4:
			for (int i = 0; i < elements.size(); i++) {
				((Element) elements.get(i)).setX(((Element) elements.get(i))
						.getX()
						+ WallpaperConfig.horizontalSpeed
						* WallpaperConfig.speedScale
						* WallpaperConfig.moveParams[0]);
				// The right bound spans the scrolled width, e.g. 1080 × (1 + 0.5) = 1620 px.
				if (((Element) elements.get(i)).getX() > ScreenMetrics.screenWidth
						* (1 + WallpaperConfig.scrollScale)
						|| ((Element) elements.get(i)).getX() < elementOffset(
								i, 1))
					elements.remove(i--);
			}
			break;
		default:
			break;
		}
	}

	public void registerScreenOffReceiver() // 注册监听锁屏的广播接收器
	{
		final IntentFilter theFilter = new IntentFilter();
		theFilter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(screenOffReceiver, theFilter);
	}

	public void onTouch(MotionEvent event, float imageHeight) {
		// 记录触屏按下的位置
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// touchX is stored in background coordinates by adding the current scroll offset, and
			// touchY is measured from imageHeight.
			touchX = event.getX() + WallpaperConfig.scrollScale
					* ScreenMetrics.screenWidth;
			touchY = event.getY() - imageHeight;
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void unregisterScreenOffReceiver() {
		if (screenOffReceiver != null) { // 取消监听锁屏事件
			context.unregisterReceiver(screenOffReceiver);
		}
	}

	public void drawFrame() {
		Canvas canvas = surfaceHolder.lockCanvas();
		// scrollOffset keeps the last scrollScale whose view fits inside the background. A value
		// that overruns is replaced by that last value, or by 0 if that also overruns. With width
		// 1080 and background 1620, 0.5 fits, while 0.6 needs 1728 and is rolled back.
		if (ScreenMetrics.screenWidth * (1 + WallpaperConfig.scrollScale) <= background
				.getWidth())
			scrollOffset = WallpaperConfig.scrollScale;
		else {
			WallpaperConfig.scrollScale = scrollOffset;
			if (ScreenMetrics.screenWidth * (1 + WallpaperConfig.scrollScale) > background
					.getWidth())
				WallpaperConfig.scrollScale = 0.f;
		}
		if (canvas != null) {
			clearCanvas(canvas);
			canvas.translate(-WallpaperConfig.scrollScale
					* ScreenMetrics.screenWidth, 0.f);
			// currentBackground starts at 1 while index 0 was preloaded, so the first frame
			// fetches backgroundIndex from the cache; after that, a fetch happens only on a
			// change.
			if (currentBackground != WallpaperConfig.backgroundIndex) {
				currentBackground = WallpaperConfig.backgroundIndex;
				background = BitmapCache.getInstance().getBitmap(context,currentBackground);
			}
			canvas.drawBitmap(background, 0.f, 0.f, null);
			if (elements.size() > 0)
				drawElements(canvas);
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
		// 延时绘制下一帧
		if (running)
			handler.postDelayed(this, WallpaperConfig.frameDelay);
	}

	@Override
	public void run() {
		frameCount++;// 每隔spawnInterval帧出现一个element
		// With spawnInterval 80 and the reset above 160, an element is added at frames 80 and 160
		// of each 161-frame cycle; when clearElements is set, the list is emptied instead.
		if (frameCount % WallpaperConfig.spawnInterval == 0){
			if (WallpaperConfig.clearElements)
				elements.clear();
			else
				elements.add(ElementFactory.create(elementNames.length));
		}
		if (frameCount > 160) // 多次归零
			frameCount = 0;
		// A changed size preference rescales every element bitmap, disabled ones included, and
		// refreshElements drops the disabled ones again in the same run.
		if (prefs.getFloat("size", 1.0f) != sizeScale) {
			sizeScale = prefs.getFloat("size", 1.0f);
			for (int i = 0; i < elementNames.length; i++)
				bitmapMap.put(elementNames[i],
						BitmapScaler.scale(ElementResources.loadBitmap(context,elementNames[i],
								"element"),sizeScale));
		}
		drawFrame();
		moveElements();
		refreshElements();
	}
}
