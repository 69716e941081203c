/*
 * Returns the app cache directory with a trailing slash, preferring external storage and falling
 * back to internal cache when the external one is null.
 */
package com.selnoza.util;

import com.selnoza.sys.App;

import java.io.File;

public class FileUtil {

	/**
	 * SD卡上的缓存目录，没有SD卡时用内部缓存目录；以"/"结尾
	 */
	public static String getSDCachePath() {
		File dir = App.getInstance().getExternalCacheDir();
		if (dir == null) {
			dir = App.getInstance().getCacheDir();
		}
		return dir.getAbsolutePath() + "/";
	}
}
