/*
 * Application subclass that keeps process-wide state in static fields: the logged-in user, the
 * activities registered for shutdown, the current chat id and a new-message flag. onCreate records
 * the running instance as the singleton and configures the shared ImageLoader. Login state lives
 * in one static field, so the instance methods login, logout and getLoginUser and the static
 * isLogin all see the same value. exit finishes every registered activity and then ends the
 * process.
 */
package com.selnoza.sys;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selnoza.aliduobao.R;
import com.selnoza.entity.LoginModel;

import java.util.LinkedList;
import java.util.List;

/**
 * 全局变量
 * @ClassName: App 
 */
public class App extends Application {
	private static final int CWJ_HEAP_SIZE = 8 * 1024 * 1024;

	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	/**
	 * 是否已经初始化缓存
	 */
	public static Boolean isInit=false;
	/**
	 * 登录用户信息
	 */
	private static LoginModel loginUser = null;
	
	/**
	 * Distinct notification ids from 1 to 8, one for each kind of notification.
	 */
	public static final int NOTIFICATION_PEDNING_ID = 1;

	public static final int NOTIFICATION_NOTICE_ID = 2;

	public static final int NOTIFICATION_APK_ID = 3;

	public static final int NOTFICATION_RUNING_ID = 4;

	public static final int NOTIFICATION_NEWTODO = 5;
	
	public static final int NOTIFICATION_NEWMAIL = 6;
	
	public static final int NOTIFICATION_NEW_MESSAGE = 7;
	
	public static final int NOTIFICATION_ZZMESSAGE = 8;

	private static App singleton = null;

	/**
	 * Activities stay here until removeActivity is called; a List accepts the same activity twice,
	 * and remove drops only the first match.
	 */
	private static List<Activity> activityList = new LinkedList<Activity>();
	
	public final void login(LoginModel user) {
		loginUser = user;
	}
	
	public final LoginModel getLoginUser(){
		return loginUser;
	}
	
	public final void logout() {
		loginUser = null;
	}
	
	
	public static boolean isLogin() {
		return (loginUser != null);
	}

	public static App getInstance() {
		if (singleton == null) {
			singleton = new App();
		}
		return singleton;
	}

	public static void setInstance(App app) {
		singleton = app;
	}

	/**
	 * 初始化图片加载
	 * 
	 */
	private void initImageLoader() { // 初始化图片加载
		// An empty URI, a failure and loading all show the same placeholder; RGB_565 stores 2
		// bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap memory.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.mipmap.imageloader_bg)
				.showImageOnFail(R.mipmap.imageloader_bg)
				.showImageOnLoading(R.mipmap.imageloader_bg)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();
		
		// The disk cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes and 100 files; the
		// weak memory cache lets the garbage collector reclaim bitmaps, and 8 threads load images.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.discCacheSize(100 * 1024 * 1024)
				.discCacheFileCount(100).writeDebugLogs().memoryCache(new WeakMemoryCache())
				.threadPoolSize(8).build();
		
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before initImageLoader, so getInstance returns this application object from here on.
		singleton = this;
		initImageLoader();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	@SuppressWarnings("finally")
	public static void exit() {
		// The finally block runs after either return, so the process is killed whether the loop
		// finishes or throws; any exception from the loop is swallowed.
		try {
			for (Activity activity : activityList) {
				if (activity != null)
					activity.finish();
			}
			return;
		} catch (Exception e) {
			return;
		} finally {
			// 结束进程
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
	
	private static String currentChatId = null;
	
	private static boolean isNewMessage = false;
	
	/**
	 * 群聊列表是否有发生改变的标志
	 */
	public static boolean isFriendsStatusChanged = true;

	public static String getCurrentChatId() {
		return currentChatId;
	}

	public static void setCurrentChatId(String currentChatId) {
		App.currentChatId = currentChatId;
	}

	public static boolean isNewMessage() {
		return isNewMessage;
	}

	public static void setNewMessage(boolean isNewMessage) {
		App.isNewMessage = isNewMessage;
	}
}
