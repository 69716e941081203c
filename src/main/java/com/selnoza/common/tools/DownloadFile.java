/*
 * Ensures a remote file exists on local storage and reports its path to a DownLoadFileListener.
 * loadFile builds the local path from the URL's last segment. If that file already exists it calls
 * the listener at once on the caller's thread. Otherwise it creates a DownloadFile holding the
 * URL, path and listener, and doLoadFile starts a DownloadFileTask that saves to that path. The
 * task's success and error callbacks map onto the listener's two methods.
 */
package com.selnoza.common.tools;

import android.util.Log;

import com.selnoza.common.task.DownloadFileTask;
import com.selnoza.common.task.SimpleTaskListener;
import com.selnoza.common.task.TaskResult;
import com.selnoza.sys.App;

import java.io.File;

public class DownloadFile {
	private String downloadUrl;
	private String filePath;
	private DownLoadFileListener listener;
	public DownloadFile(String url, String filepath)
	{
		downloadUrl=url;
		filePath=filepath;
	}
	public void setDownloadImageListener(DownLoadFileListener listener) {
		this.listener = listener;
	}
	private void doLoadFile(final String url)
	{
		DownloadFileTask task= new DownloadFileTask(url, new SimpleTaskListener(App.getInstance().getApplicationContext())
		{
			
			@Override
			protected void onSuccess(TaskResult.TaskResultItem result, Object tag) {
				// The raw result is passed to the listener as the downloaded file's path; a null
				// result counts as failure.
				String fileNameString= result.getRawResult();
				if(fileNameString!=null)
				  listener.onFileLoadSuccess(fileNameString,downloadUrl);
				else
					listener.onFileLoadFail(downloadUrl);
			}
			@Override
			protected void onServerError(Object tag) {
				 listener.onFileLoadFail(downloadUrl);
				 Log.d("downloadImage", "调用服务器发生错误");
			}
			
			@Override
			protected void onNetworkError(Object tag) {
				 listener.onFileLoadFail(downloadUrl);  
				 Log.d("downloadImage", "发生网络错误");
			}
			
			@Override
			protected void onLocalError(Integer errorCode, String errorMessage,
					Object tag) {
				 listener.onFileLoadFail(downloadUrl);
				 Log.d("downloadImage", "对不起，系统发生错误:"+errorMessage);
			}
			
		});
		// Saves to the path loadFile built and tags the task with the URL.
		task.setDownloadFileName(filePath);
		task.setTagObject(url);
		task.execute();
	}
	/**
	 * 判断fileName文件是否存在
	 * 
	 * @param filename
	 *            文件名称
	 * @return boolean
	 */
	public static boolean isFileExit(String filename) {
		boolean exists = false;
		// A null name counts as missing, and any exception while checking counts as existing.
		if (filename != null) {
			try {
				File f = new File(filename);
				exists = f.exists();
			} catch (Exception e) {
				exists = true;
			}
		}
		return exists;
	}
	public static void loadFile(final DownLoadFileListener listener,final String url,final String sd_path)
	{
		final DownloadFile downloadFile;
		if(url==null)
		{
			Log.d("downloadImage", "url为空");
			// Reports failure synchronously with the null URL itself.
			listener.onFileLoadFail(url);
		}
		else
		{
			int index= url.lastIndexOf("/");
			if(index==-1)
			{
				 Log.d("downloadImage", "url不正确");
				 listener.onFileLoadFail(url);
			}
			else
			{
				// Keeps the leading slash: for ".../dir/pic.jpg" and sd_path "/sdcard/img",
				// fileName is "/pic.jpg" and filePath is "/sdcard/img/pic.jpg".
				String fileName=url.substring(index);
				String filePath=sd_path + fileName;
				// An existing file is reported without downloading, so a file at that path is
				// never refreshed.
				if(isFileExit(filePath))
					listener.onFileLoadSuccess(filePath,url);  
				else
				{
				downloadFile=new DownloadFile(url, filePath);
				downloadFile.setDownloadImageListener(listener);
				downloadFile.doLoadFile(url);
				}
			}
		}
	}
}
