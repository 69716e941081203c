/*
 * Shows a fixed help page in a WebView with JavaScript enabled and cached content preferred over
 * the network, and closes when the back bar is tapped.
 */
package com.selnoza.aliduobao;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class HelpActivity extends BaseActivity  implements OnClickListener{
	private RelativeLayout dbBake;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help);
        WebView wuxy=(WebView) findViewById(R.id.wuxy);
        String url="http://api.lottery-app.example/Html/help.html";
        wuxy.loadUrl(url);
        WebSettings webSettings = wuxy.getSettings();  
        webSettings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy of the page, even an expired one, and
        // fetches from the network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK );//设置缓存模式   
        initLayout();
    }
    
    public void initLayout(){
  		
  		// The back bar is the only view wired to this listener, so onClick only has to match its
  		// id.
  		dbBake=(RelativeLayout) findViewById(R.id.personal_bake_button);
  		dbBake.setOnClickListener(this);
  	}

  	@Override
  	public void onClick(View v) {
  		switch(v.getId()){
  		case R.id.personal_bake_button:
  			finish();
  			break;

  		default:
  			break;
  		}

  	}
}
