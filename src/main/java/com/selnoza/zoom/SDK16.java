/*
 * Calls View.postOnAnimation, an API 16 method, running r next frame.
 */
package com.selnoza.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
