/*
 * Process-wide LRU bitmap cache keyed by url and shared through static methods.
 */
package com.selnoza.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片内存缓存，以URL为键，总大小为可用内存的1/8（以KB计）
 */
public class ImageCache {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Both the limit and this size are in KB: a 64 MB heap allows 8192 KB, and a bitmap
			// under 1 KB counts as 0.
			return value.getByteCount() / 1024;
		}
	};

	public static void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

	public static Bitmap getBitmap(String url) {
		return cache.get(url);
	}
}
