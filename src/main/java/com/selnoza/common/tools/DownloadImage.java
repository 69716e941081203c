/*
 * Loads an image for a URL, trying three sources in turn: the in-memory ImageCache, then a local
 * file, then a download. loadImage creates a Handler and a worker thread. The worker checks the
 * cache and the disk and sends exactly one message: 0 for a cache hit, 1 for a local file, 2 for
 * failure, or 3 carrying a DownloadImage to fetch. The handler turns codes 0 to 2 into listener
 * calls, and for code 3 it starts doLoadImage. A successful download is decoded, stored in
 * ImageCache under the URL, and returned as a drawable.
 */
package com.selnoza.common.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnoza.common.task.DownloadFileTask;
import com.selnoza.common.task.SimpleTaskListener;
import com.selnoza.common.task.TaskResult;
import com.selnoza.sys.App;
import com.selnoza.util.ImageCache;
import com.selnoza.util.ImageUtil;

import java.io.File;

public class DownloadImage {
	private String downloadUrl;
	private String filePath;
	private DownloadImageListener listener;
	/**
	 * Looked up once, when the class is initialized, and shared by every drawable this class
	 * builds.
	 */
	private static Resources resources=App.getInstance().getApplicationContext()
			.getResources();
	public DownloadImage(String url, String filepath)
	{
		downloadUrl=url;
		filePath=filepath;
	}
	public void setDownloadImageListener(DownloadImageListener listener) {
		this.listener = listener;
	}
	private void doLoadImage(final String imgUrl)
	{
		DownloadFileTask task= new DownloadFileTask(imgUrl, new SimpleTaskListener(App.getInstance().getApplicationContext())
		{
			
			@Override
			protected void onSuccess(TaskResult.TaskResultItem result, Object tag) {
				
				String fileNameString= result.getRawResult();
				if(fileNameString!=null)
				{
				 // If the downloaded file cannot be decoded, the load fails, and nothing is
				 // cached.
				 Bitmap bitmap = ImageUtil.getImage(fileNameString);
				 if(bitmap!=null)
				 {
				  // Caching under the URL means a later loadImage for the same URL is answered
				  // from memory with code 0.
				  ImageCache.putBitmap(downloadUrl,  bitmap);
				  BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
				  listener.onImageLoadSuccess(drawable, downloadUrl);
				 }
				 else {
					 listener.onImageLoadFail(downloadUrl);  
					} 
				}
				else {
					listener.onImageLoadFail(downloadUrl);
				}
			}
			@Override
			protected void onServerError(Object tag) {
				 listener.onImageLoadFail(downloadUrl);  
				 Log.d("downloadImage", "调用服务器发生错误");
			}
			
			@Override
			protected void onNetworkError(Object tag) {
				 // 网络错误时尝试使用缓存中的图片
				 Bitmap bm = ImageCache.getBitmap(downloadUrl);
					if (bm != null) {
						BitmapDrawable drawable = new BitmapDrawable(App
								.getInstance().getApplicationContext()
								.getResources(), bm);
						listener.onImageLoadSuccess(drawable, downloadUrl);
					}
					else {
						listener.onImageLoadFail(downloadUrl);  
						Log.d("downloadImage", "发生网络错误");
					}
			}
			
			@Override
			protected void onLocalError(Integer errorCode, String errorMessage,
					Object tag) {
				 listener.onImageLoadFail(downloadUrl);
				 Log.d("downloadImage", "对不起，系统发生错误:"+errorMessage);
			}
			
		});
		task.setDownloadFileName(filePath);
		task.setTagObject(imgUrl);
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
	public static void loadImage(final DownloadImageListener listener,final String url,final String filePath)
	{
		if(url==null)
		{
			Log.d("downloadImage", "url为空");
			listener.onImageLoadFail(url);
		}
		else
		{
		// 0: 缓存图片 1: 本地文件 2: 失败 3: 需要下载
		Handler handler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					BitmapDrawable drawable = (BitmapDrawable) msg.obj;
					listener.onImageLoadSuccess(drawable, url);
					break;
				case 1:
					BitmapDrawable sd_drawable = (BitmapDrawable) msg.obj;
					listener.onImageLoadSuccess(sd_drawable, url);
					break;
				case 2:
					listener.onImageLoadFail(url);
					break;
				case 3:
					DownloadImage downloadImage=(DownloadImage) msg.obj;
    				downloadImage.doLoadImage(url);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		// Does the cache lookup, file check and bitmap decoding off the calling thread; each
		// branch below sends exactly one message.
		Thread downloadImageThread=new Thread(){
    		@Override
    		public void run() {
    			Message msg = Message.obtain();
    			Bitmap bitmap = ImageCache.getBitmap(url);
    			if (bitmap != null) {
    		     BitmapDrawable	drawable = new BitmapDrawable(resources, bitmap);
    			    msg.what = 0;
    				msg.obj = drawable;
    				handler.sendMessage(msg);
    			}
    			else
    			{
    			  int index= url.lastIndexOf("/");
    			  if(index==-1)
    			  {
    				  Log.d("downloadImage", "url不正确");
    				  msg.what=2;
    				  handler.sendMessage(msg);
    			  }
    			  else
    			  {
    			   String fileName=url.substring(index);
    			   // For ".../dir/pic.png" and filePath "/sdcard/img", oPath is
    			   // "/sdcard/img/pic.png"; the same string becomes the download target.
    			   String oPath = filePath + fileName;
    			   if (isFileExit(oPath)) {
       						Bitmap localBitmap = ImageUtil.getImage(oPath);
    						if (localBitmap != null) {
    							BitmapDrawable drawable = new BitmapDrawable(resources,  localBitmap);
    				    			msg.what = 1;
    				    			msg.obj = drawable;
    				    			handler.sendMessage(msg);
    						}
    						else {
    							// A local file that exists but cannot be decoded is reported as a
    							// failure and is not downloaded again.
    							msg.what = 2;
    							handler.sendMessage(msg);
    						}
    					}
    			   else
    			   {
    			    // The download is not started here; the DownloadImage is handed to the
    			    // handler, which calls doLoadImage on the handler's thread.
    			    final DownloadImage downloadImage=new DownloadImage(url, oPath);
    			    downloadImage.setDownloadImageListener(listener);
    			    msg.what=3;
    			    msg.obj=downloadImage;
    			    handler.sendMessage(msg);
    			   }
    			  }
    			}
    		}
    	 };
    	 downloadImageThread.start();
		}
	}
}
