/*
 * Callbacks DownloadFile uses to report a local file path or a failed URL.
 */
package com.selnoza.common.tools;

public interface DownLoadFileListener {
	void onFileLoadSuccess(String filePath, String url);
	
	void onFileLoadFail(String url);
}
