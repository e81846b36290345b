/*
 * A producer-consumer pair: load tags the view, queues a request and wakes the task waiting on its
 * monitor; the task fills in the bitmap and posts the request through handler; handleMessage then
 * runs the request's callback on the main thread.
 */
package com.fendetra.element.wallpaper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.List;
import java.util.Vector;

/**
 * Loads image files into ImageViews on its own thread (BitmapLoadTask) and hands each bitmap to
 * its view on the main thread. A view takes its bitmap only while its tag is still the file's path
 * and the loader still serves the configuration it started with (currentId == config.id).
 */
public class BitmapLoader implements Handler.Callback {
	boolean running = true;
	/**
	 * A Vector, so the caller and the loading thread each get synchronised access to the list.
	 */
	final List queue = new Vector();
	final Handler handler = new Handler(Looper.getMainLooper(), this);
	final LoaderConfig config = new LoaderConfig();
	int currentId = config.id;
	private final BitmapLoadTask task = new BitmapLoadTask(this);

	public BitmapLoader() {
		// The thread starts in the constructor, so each loader owns its own loading thread.
		new Thread(task).start();
	}

	public void load(String path, ImageView view) {
		// Tagging before queueing lets a later load on the same view overwrite the tag, so the
		// earlier result is refused when it arrives.
		view.setTag(path);
		// notify may only be called while holding the task's monitor, hence the block.
		synchronized (task) {
			queue.add(new LoadRequest(path, new BitmapViewListener(this, view)));
			task.notify();
		}
	}

	public boolean handleMessage(Message msg) {
		LoadRequest request = (LoadRequest) msg.obj;
		request.callback.onBitmapLoaded(request.path, request.bitmap);
		return true;
	}
}
