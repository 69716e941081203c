/*
 * Builds and at once shows platform AlertDialogs titled for prompts, confirmations and a list of
 * numbers. Nothing is returned, so callers cannot dismiss these dialogs themselves.
 */
package com.selnoza.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 常用的确认、提示对话框
 */
public class DialogUtils {

	/**
	 * 两个按钮的确认框，取消按钮只关闭对话框
	 */
	public static void tYDialog(Context context, String message, String yesText, String noText,
			DialogInterface.OnClickListener yesListener) {
		// A null negative listener leaves that button doing nothing but the platform's default
		// dismiss.
		tYDialog(context, message, yesText, noText, yesListener, null);
	}

	/**
	 * 两个按钮的确认框
	 */
	public static void tYDialog(Context context, String message, String yesText, String noText,
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton(yesText, yesListener).setNegativeButton(noText, noListener)
				.create().show();
	}

	/**
	 * 只有一个确定按钮的提示框，只能由按钮关闭
	 */
	public static void showEnsure(Context context, String message, DialogInterface.OnClickListener okListener) {
		// setCancelable(false) blocks dismissal by the back key and by touching outside, so the
		// button is the only way out.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", okListener).setCancelable(false).create().show();
	}

	/**
	 * 显示夺宝号码
	 */
	public static void dbJl(Context context, String numbers, DialogInterface.OnClickListener okListener) {
		// Unlike showEnsure, this dialog stays cancelable, so okListener may never run.
		new AlertDialog.Builder(context).setTitle("夺宝号码").setMessage(numbers)
				.setPositiveButton("确定", okListener).create().show();
	}
}
