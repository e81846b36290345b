/*
 * Keeps decoded bitmaps in one process-wide LRU cache that is shared by picture lookups and file
 * loads. getBitmap turns a picture index into a string key, serves it from the cache and, on a
 * miss, loads the picture and stores it. put ignores null bitmaps and keys already present, so the
 * first bitmap stored under a key is kept.
 */
package com.fendetra.element.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.fendetra.element.util.ElementResources;

public class BitmapCache {
	private static BitmapCache instance;
	private static LruCache memoryCache;
	
	private BitmapCache (){
		// The size is measured in kilobytes and set to a quarter of the heap limit, e.g. a 256 MB
		// limit gives 262144 KB and a 65536 KB cache.
		int maxMemory = (int)(Runtime.getRuntime().maxMemory()/1024);
		int cacheSize = maxMemory/4;
		memoryCache = new LruBitmapCache (this, cacheSize);
	}
	
	public static BitmapCache getInstance(){
		if(instance==null){
			instance = new BitmapCache();
		}
		return instance;
	}
	
	public Bitmap getBitmap(Context context, int index){
		// Wraps the index onto the number of picture files, e.g. index 7 with 5 files gives key
		// "2".
		index = index %ElementResources.countFiles("picture", context);
		Bitmap bitmap = get(String.valueOf(index));
		if(bitmap==null){
			bitmap = ElementResources.loadImage(context, index);
			put (bitmap, String.valueOf(index));
		}
		return bitmap;
	}	
	
	public Bitmap get(String key) {
		return (Bitmap) memoryCache.get(key);
	}

	public void put(Bitmap bitmap, String key) {
		if(bitmap!=null && get(key)==null){
			memoryCache.put(key, bitmap);
		}
	}
}
