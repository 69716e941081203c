/*
 * Callbacks DownloadImage uses to deliver a drawable or report a failed URL.
 */
package com.selnoza.common.tools;

import android.graphics.drawable.BitmapDrawable;

public interface DownloadImageListener {
	void onImageLoadSuccess(BitmapDrawable drawable, String url);
	
	void onImageLoadFail(String url);
}
