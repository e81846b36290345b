/*
 * Shows the wallpaper animation full screen inside a SurfaceView before it is applied. onCreate
 * wires the buttons, loads WallpaperConfig settings and registers for surface callbacks;
 * surfaceCreated then builds the WallpaperRenderer on the holder and this activity's Handler and
 * draws the first frame, while surfaceChanged records the height that touch handling uses. The
 * renderer field stays package-visible so PreviewRestartListener can stop and restart it.
 */
package com.fendetra.element;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetra.element.wallpaper.ActivityRegistry;
import com.fendetra.element.wallpaper.ScreenUtil;
import com.fendetra.element.wallpaper.WallpaperConfig;
import com.fendetra.element.wallpaper.WallpaperRenderer;
import com.fendetra.xueshan.R;

public class WallPreview extends Activity implements SurfaceHolder.Callback {
    private TextView previewSet;
    private TextView backSlet;
    private LinearLayout previewBack;
    private ImageView previewBackIcon;
    private SurfaceView wallPreview;
    private SurfaceHolder holder;
    /**
     * Null until surfaceCreated; it is a Runnable, since it is passed to handler.removeCallbacks.
     */
    WallpaperRenderer renderer;
    private final Handler handler = new Handler();

    private void loadSettings() {
        WallpaperConfig.loadSettings(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        ActivityRegistry.getInstance().addActivity(this);
        previewSet = (TextView) findViewById(R.id.preview_set);
        backSlet = (TextView) findViewById(R.id.back_slet);
        wallPreview = (SurfaceView) findViewById(R.id.wall_preview);
        previewBack = (LinearLayout) findViewById(R.id.preview_back);
        previewSet.setOnClickListener(new PreviewSetClickListener(this));
        backSlet.setOnClickListener(new PreviewRestartListener(this));
        previewBack.setOnClickListener(new PreviewBackListener(this));
        previewBackIcon = (ImageView)findViewById(R.id.preview_back_icon);
        previewBackIcon.setOnClickListener(new PreviewBackIconListener(this));
        loadSettings();
        holder = wallPreview.getHolder();
        holder.addCallback(this);
    }

    protected void onPause() {
        super.onPause();
        if (renderer != null)
            renderer.setRunning(false);
        handler.removeCallbacks(renderer);
        // A paused preview is never resumed; opening it again goes through onCreate and a new
        // renderer.
        finish();
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The offset is the screen height minus the surface height, e.g. 1920 minus 1800 = 120,
        // passed to the renderer with the event; surfaceHeight is 0 before surfaceChanged.
        float offset = ScreenUtil.screenHeight - surfaceHeight;
        renderer.onTouch(event, offset);
        return super.onTouchEvent(event);
    }

    private float surfaceHeight;

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHeight = height;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        renderer = new WallpaperRenderer(getApplicationContext(), holder, handler);
        renderer.setRunning(true);
        renderer.drawFrame();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once the surface is gone, drawing stops, the renderer's screen-off receiver is
        // unregistered and queued renderer callbacks are dropped.
        renderer.setRunning(false);
        renderer.unregisterScreenOffReceiver();
        handler.removeCallbacks(renderer);
    }
}
