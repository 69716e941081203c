/*
 * Shows the page named by the "url" intent extra in a full-screen WebView with JavaScript enabled
 * and the cache bypassed. The back button closes the screen.
 */
package com.selnoza.aliduobao;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class TwxqActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout dbBake;
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_twxq);
		WebView twxq=(WebView) findViewById(R.id.twxq);
		// Is null when the caller did not supply a "url" extra.
		String url=getIntent().getStringExtra("url");
		twxq.loadUrl(url);
		WebSettings webSettings = twxq.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置使用够执行JS脚本
		 // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached content.
		 webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		initLayout();
		context=this;
	}
	public void initLayout() {
		dbBake=(RelativeLayout) findViewById(R.id.personal_bake_button);
		dbBake.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.personal_bake_button:
		finish();
		break;
		}
	}

}
