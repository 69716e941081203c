/*
 * Static helpers that decode a bitmap from a file path at full size, with no options, and convert
 * dp to pixels through UnitUtils.
 */
package com.selnoza.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {

	/**
	 * 从文件解码图片，文件不存在或无法解码时返回null
	 */
	public static Bitmap getImage(String filePath) {
		return BitmapFactory.decodeFile(filePath);
	}

	public static int dip2px(Context context, float dpValue) {
		return UnitUtils.dip2px(context, dpValue);
	}
}
