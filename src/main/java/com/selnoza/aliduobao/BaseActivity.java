/*
 * Every screen built on this class adds itself to App when created and removes itself when
 * destroyed, so App can close all open screens together.
 */
package com.selnoza.aliduobao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selnoza.sys.App;

/**
 * 所有界面的基类：登记到App，App.exit时一起关闭；销毁时从App移除
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.removeActivity(this);
	}
}
