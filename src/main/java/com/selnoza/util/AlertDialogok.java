/*
 * Exposes a Builder that adds nothing to the platform AlertDialog.Builder, so it builds standard
 * alert dialogs.
 */
package com.selnoza.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认对话框：Builder就是系统的AlertDialog.Builder
 */
public class AlertDialogok {

	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
