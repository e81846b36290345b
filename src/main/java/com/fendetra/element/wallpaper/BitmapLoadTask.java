/*
 * Worker loop that drains the loader's queue from the front, decodes each file, caches it under
 * its path and, when a handler is set, posts the request to it. With the queue empty it waits on
 * this task's own monitor, so code that enqueues must notify this same object to resume it.
 */
package com.fendetra.element.wallpaper;

import android.os.Message;

class BitmapLoadTask implements Runnable{
	final BitmapLoader loader;
	
	BitmapLoadTask(BitmapLoader loader) {
		this.loader = loader;
	}
	
	public void run() {
		while (loader.running) {
			while (loader.queue.size() > 0) {
				LoadRequest request = (LoadRequest) loader.queue.remove(0);
				request.bitmap = BitmapUtil.decodeFile(request.path);
				BitmapCache.getInstance().put(request.bitmap, request.path);
				if (loader.handler != null) {
					Message message = loader.handler.obtainMessage();
					message.obj = request;
					loader.handler.sendMessage(message);
				}
			}
			synchronized (this) {
				try {
					if (loader.queue.size() == 0)
						this.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
