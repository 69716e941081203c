/*
 * Shows the service agreement page in a WebView with JavaScript on. A cached copy is used when one
 * exists.
 */
package com.selnoza.aliduobao;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

// 服务协议
public class FwxyActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fwxy);
		// 展示html
		WebView wuxy = (WebView) findViewById(R.id.wuxy);
		String url = "http://api.app.example/Html/fwxy.html";
		wuxy.loadUrl(url);
		WebSettings webSettings = wuxy.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 优先使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		findViewById(R.id.personal_bake_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.personal_bake_button) {
			finish();
		}
	}
}
