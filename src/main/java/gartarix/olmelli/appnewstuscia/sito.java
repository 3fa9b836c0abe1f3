/*
 * Opens one fixed website in a WebView with images, wide-viewport overview and zoom enabled,
 * including the on-screen zoom buttons. JavaScript is not switched on here, so it stays at the
 * WebView default of off.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class sito extends Activity{

Context ctx = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  
	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.apri_sito);
	        
	        WebView mWebView;
	        
	        mWebView = findViewById(R.id.webView1);
	        
	        WebSettings ws = mWebView.getSettings();
		     
		     
		     // setMixedContentMode exists only from API 21. Compatibility mode lets HTTPS pages
		     // load some HTTP content.
		     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			  		ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			  		}
		   	  
	        ws.setLoadsImagesAutomatically(true);
	        
	        ws.setLoadWithOverviewMode(true);
	        ws.setUseWideViewPort(true);
	       
	      ws.setDisplayZoomControls(true);
		      mWebView.getSettings().setBuiltInZoomControls(true);
	        
	      mWebView.loadUrl("https://www.pizza.it/");
		
	}
		
}
