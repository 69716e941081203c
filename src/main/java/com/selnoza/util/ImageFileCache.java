/*
 * Stores bitmaps as JPEG files in an SD card cache directory and decodes them back on request.
 * putBitmap skips keys whose file already exists, writes through getOutputStream, then records the
 * file's byte length in an LruCache. When an entry leaves that LruCache, entryRemoved deletes the
 * matching file, so the LruCache's byte limit bounds the disk use of files written through this
 * instance. getBitmap decodes only keys whose file exists, using ImageUtil.
 */
package com.selnoza.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * ImageFileCache ,本地磁盘缓存 ,从sd卡中直接判断图片文件是否存在,存在就返回bitmap.
 * 
 */
public class ImageFileCache {
	/**
	 * Read once when the class loads; it can be null here, so getCacheDir retries the lookup on
	 * each use until a path is returned.
	 */
	private static String cacheDir = FileUtil.getSDCachePath();
	private static final String TAG = "ImageFileCache";
	/**
	 * Byte limit for the LruCache: 1024 * 1024 * 40 = 41,943,040, compared against the sum of the
	 * file lengths that sizeOf returns.
	 */
	private static final int MAX_CACHE_SIZE = 1024 * 1024 * 40; // 缓存路径的总大小
	@SuppressWarnings("deprecation")
	private final LruCache<String, Long> fileCache = new LruCache<String, Long>(MAX_CACHE_SIZE) {
		@Override
		public int sizeOf(String key, Long value) {
			// Each entry weighs its file length in bytes, which matches the unit of
			// MAX_CACHE_SIZE.
			return value.intValue();
		}

		@Override
		protected void entryRemoved(boolean evicted, String key, Long oldValue,
				Long newValue) {
			// Runs on eviction and also when an entry is replaced or removed, so the file on disk
			// goes with its LruCache entry; getFile gives null if the file is already gone.
			File file = getFile(key);
			if (file != null) {
				// 删除缓存文件
				file.delete();
			}
		}
	};

	private String getCacheDir() {
		if (cacheDir == null) {
			cacheDir = FileUtil.getSDCachePath();
		}
		return cacheDir;
	}

	public final File getFile(String fileName) {
		File file = new File(getCacheDir(), fileName);

		// A directory with the key's name counts as missing too, so callers only ever get a
		// regular file or null.
		if (!file.exists() || !file.isFile()) {

			Log.w(TAG, "文件不存在");
			file = null;
		}
		return file;
	}

	public final FileOutputStream getOutputStream(String key) {
		FileOutputStream fileOutputStream = null;
			if(getCacheDir()==null){
				fileOutputStream = null;
			}
			else{
				try {
					// The path is the directory string joined straight to the key, so it names the
					// same file as getFile only when the directory string ends with a separator.
					fileOutputStream = new FileOutputStream(getCacheDir() + key);
				} catch (FileNotFoundException e) {
					fileOutputStream = null;
					e.printStackTrace();
				}
			}
		return fileOutputStream;
	}

	public boolean putBitmap(String key, Bitmap bitmap) {
		boolean saved = true;
		File file = getFile(key);  //判断文件是否保存
		if (file != null) {
			Log.v("tag", "文件已经存在");
			return saved;
		}

		FileOutputStream fileOutputStream = null;

		try {
			fileOutputStream = getOutputStream(key);
			if (fileOutputStream == null) {
				Log.v("tag", "文件没有保存目录");
				return false;
			}
			// 这里是将一个位图对象，以指定的KEY（key value）来保存
			saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					fileOutputStream);
		} finally {
			// Flush and close run even when compress threw; a failure here also marks the save as
			// failed so the partial file is deleted below.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException e) {
					saved = false;
					e.printStackTrace();
				}
			}
		}
		if (saved) {
			synchronized (fileCache) {
				// Adding the new length can push the total past 40 MB, evicting least recently
				// used keys and deleting their files through entryRemoved.
				fileCache.put(key, getFile(key).length());
			}
		} else {
			// 未写完整的文件不留在缓存目录中
			new File(getCacheDir() + key).delete();
		}
		return saved;
	}

	// 得到图片的位图对象
	public Bitmap getBitmap(String key) {
		File file = getFile(key);
		if (file != null) {

			Bitmap bmp = ImageUtil.getImage(getCacheDir() + key);
			if (bmp != null) {
				return bmp;
			}
		}
		return null;
	}

}
