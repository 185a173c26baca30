/*
 * Process-wide emoticon bitmap cache, created on the first getInstance call. Entries are sized in
 * bytes, and when the total passes the budget the least recently used bitmaps are evicted first.
 */
package com.support.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 表情图片缓存，key 为表情名称（如 [微笑]）
 */
public class EmotionLruCache {
	private static EmotionLruCache mInstance;
	private LruCache<String, Bitmap> mCache;

	private EmotionLruCache() {
		// 最多占用最大内存的 1/16
		mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Bytes per row times rows, the same unit as the budget.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static EmotionLruCache getInstance() {
		if (mInstance == null) {
			mInstance = new EmotionLruCache();
		}
		return mInstance;
	}

	public Bitmap getEmoteFromCache(String key) {
		return mCache.get(key);
	}

	public void putEmoteToCache(String key, Bitmap bitmap) {
		mCache.put(key, bitmap);
	}
}
