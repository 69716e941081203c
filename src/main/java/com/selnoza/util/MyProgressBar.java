/*
 * Horizontal ProgressBar for XML layouts that forces the platform horizontal style and a maximum
 * of 100, so percentages map directly.
 */
package com.selnoza.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 布局中使用的水平进度条，进度0-100
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}
}
