/*
 * Shows a remote HTML page in a full-screen WebView with no title bar, and closes when the back
 * button in the layout is tapped.
 */
package com.selnoza.aliduobao;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class AboutActivity extends BaseActivity implements View.OnClickListener
{
	
	private RelativeLayout dbBake;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
		// 展示html
		WebView wuxy = (WebView)findViewById(R.id.wuxy);
		
		String url = "http://api.app.example/Html/about.html";
		
		wuxy.loadUrl(url);
		
		// These settings are applied after loadUrl has already been called.
		WebSettings webSettings = wuxy.getSettings();
		// 设置WebView属性 能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);
		// 优先使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		initLayout();
		
	}
	
	public void initLayout()
	{
		
		dbBake = (RelativeLayout)findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the back button id is handled; clicks from other views do nothing.
		switch (v.getId())
		{
			case R.id.personal_bake_button:
				finish();
				break;
		}
	}
	
}
