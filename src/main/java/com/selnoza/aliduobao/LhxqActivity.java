/*
 * Shows the web page named by the "url" intent extra in a WebView, loading it only when its scheme
 * is http or https. Link taps inside the page go through the same check, so other schemes are
 * dropped rather than opened. The back bar closes the screen.
 */
package com.selnoza.aliduobao;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class LhxqActivity extends BaseActivity  implements OnClickListener{
	private RelativeLayout dbBake;
	private Context context;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_lunhuanxiangqing);
	        WebView twxq=(WebView) findViewById(R.id.twxq);
	        String url=getIntent().getStringExtra("url");
	        // A null or non-web URL leaves the WebView blank.
	        if(isWebUrl(url)){
	        	twxq.loadUrl(url);
	        }
	        WebSettings webSettings = twxq.getSettings();  
	        webSettings.setJavaScriptEnabled(true);
	        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK );//设置缓存模式   
	        twxq.setWebViewClient(new WebViewClient() {   
	               @Override  
	               public boolean shouldOverrideUrlLoading(WebView view, String url) {                 
	                  if(isWebUrl(url)){
	                	  view.loadUrl(url);   
	                  }
	                  // Returning true always claims the navigation, so links that fail the check
	                  // are ignored instead of being passed to the WebView's default handling.
	                  return true;   
	               }   
	            });   
	        initLayout();
	        context=this;
	    }

	    private static boolean isWebUrl(String url){
	    	if(url==null){
	    		return false;
	    	}
	    	String scheme=Uri.parse(url).getScheme();
	    	// The scheme comparison ignores case, so an upper-case HTTPS passes; a URL with no
	    	// scheme yields null, and the check fails.
	    	return "http".equalsIgnoreCase(scheme)||"https".equalsIgnoreCase(scheme);
	    }
	    
	    public void initLayout(){
	  		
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
