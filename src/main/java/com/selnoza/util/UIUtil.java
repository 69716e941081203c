/*
 * Static helpers that add or remove a home-screen shortcut by broadcasting the launcher's install
 * and uninstall actions, plus a weak record of the current activity. Both broadcasts use the app
 * name and a launch intent built from the calling activity's class, so removal names the same
 * target that creation from that activity used.
 */
package com.selnoza.util;

import android.app.Activity;
import android.content.Intent;

import com.selnoza.aliduobao.R;

import java.lang.ref.WeakReference;

public class UIUtil {

	/**
	 * These are launcher broadcast actions, not framework Intent constants, so the home-screen app
	 * that receives them decides whether they are honored.
	 */
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	/**
	 * 当前显示的界面
	 */
	private static WeakReference<Activity> current;

	/**
	 * 快捷方式打开的意图：以启动界面的方式打开该界面
	 */
	private static Intent getLaunchIntent(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Targets the calling activity's own class, so the shortcut reopens whichever activity
		// made the call.
		intent.setClass(activity, activity.getClass());
		return intent;
	}

	/**
	 * 删除桌面快捷方式
	 */
	public static void delShortcut(Activity activity) {
		Intent shortcut = new Intent(ACTION_UNINSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getLaunchIntent(activity));
		activity.sendBroadcast(shortcut);
	}

	/**
	 * 添加桌面快捷方式（不重复创建）
	 */
	public static void addShortCut(Activity activity) {
		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		// A duplicate value of false asks the launcher not to add a second shortcut with the same
		// name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, getLaunchIntent(activity));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher));
		activity.sendBroadcast(shortcut);
	}

	/**
	 * 记录当前显示的界面
	 */
	public static void setCurrent(Activity activity) {
		// Held weakly so the record does not keep a destroyed activity alive; each call replaces
		// the previous one.
		current = new WeakReference<Activity>(activity);
	}
}
