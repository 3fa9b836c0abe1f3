/*
 * Displays a bundled HTML page for the town named in the "paese" extra and shows a progress dialog
 * while the page loads. The WebViewClient opens the dialog in onPageStarted and dismisses it in
 * onPageFinished. onDestroy cancels any dialog still showing when the activity is torn down.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class meteo extends Activity {
	Context ctx = this;
	ProgressDialog myDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     
	     setContentView(R.layout.apri_sito_no_ads);
	     
	    
	         WebSettings ws;
	         WebView mWebView;
	         
	         Bundle parms = getIntent().getExtras();
	         
	   	  String url = "file:///android_asset/"+parms.getString("paese")+".html";

		     mWebView = findViewById(R.id.webView1);

		     
		     ws = mWebView.getSettings();
		     
		     
		     // setMixedContentMode exists only from API 21.
		     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			  		ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			  		}
		   	  
		     
		     
		        mWebView.setWebViewClient(new WebViewClient() {
		        	
		        	   @Override
		        	   public void onPageFinished(WebView view, String url) {
		        		   
		        		    myDialog.dismiss();
		        		    
		              }

		        	   
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
					   myDialog = DialogsUtils.showProgressDialog(ctx, "Caricamento articolo . . .", false);
				
			    }
		           });
		        
		     mWebView.loadUrl(url);
	     
	     }
	
	
	@Override
	public void onDestroy() {
	
	super.onDestroy();
	        
	// Only a dialog that is still visible at teardown is cancelled.
	if(myDialog != null && myDialog.isShowing()){
		
		myDialog.cancel();
		
	}
	  
	    }
	
	
}
