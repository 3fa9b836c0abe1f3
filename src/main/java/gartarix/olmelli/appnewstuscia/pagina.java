/*
 * Opens the web address from the "url1" extra inside a WebView set up for full-page browsing. The
 * settings enable JavaScript, DOM storage, the app cache, pinch zoom without on-screen buttons,
 * and cookies including third-party ones. A progress dialog appears when a page starts loading and
 * is dismissed when it finishes, and onDestroy cancels it if it is still visible. Focus changes
 * and onResume keep the window fullscreen through Immagine_cerca.FullScreencall and
 * FLAG_LAYOUT_NO_LIMITS.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class pagina extends Activity {
	WebView webview;
	Context ctx = this;
	ProgressDialog myDialog;
	
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
		  
	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.apri_sito);
	   	  
		   Bundle parms = getIntent().getExtras();
	   	  String url = parms.getString("url1");
	   	  String nomesito= parms.getString("sito1");
	   	   	 
	   	 webview = findViewById(R.id.webView1);
	    	
	        WebSettings ws = webview.getSettings();
	        
       // setMixedContentMode exists only from API 21. Compatibility mode lets HTTPS pages load
       // some HTTP content.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	  		ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	  		}
	   	  
        
	        ws.setLoadsImagesAutomatically(true);
	        

	        // A wide viewport combined with overview mode renders desktop-width pages zoomed out
	        // to fit the screen width.
	        ws.setLoadWithOverviewMode(true);
	        ws.setUseWideViewPort(true);
           ws.setAllowContentAccess(true);
           ws.setDomStorageEnabled(true);
	   	  
  
	        
	        webview.getSettings().setLoadWithOverviewMode(true);
	        
	        // Reports a desktop Linux browser, so sites that choose their layout by user agent
	        // serve the desktop version.
	        webview.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");

	        
	        // The cache lives under the app's cache directory. LOAD_DEFAULT uses cached responses
	        // according to normal HTTP cache rules.
	        ws.setAppCacheEnabled(true);
	        ws.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
	        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
	  	        
	        
	        
	      // Pinch zoom stays available, while setDisplayZoomControls(false) hides the on-screen
	      // zoom buttons.
	      ws.setBuiltInZoomControls(true);
	      ws.setSupportZoom(true);
	      ws.setDisplayZoomControls(false);
 
	        
	        // Enable cookies
	        CookieSyncManager.createInstance(webview.getContext());
	        CookieManager.getInstance().setAcceptCookie(true);
	        
	        // third-party cookies are configurable from API 21
	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
	        }
	 
	        // Only session cookies are cleared, so each opening starts without the previous
	        // session's cookies, while persistent cookies remain.
	        CookieManager.getInstance().removeSessionCookie();
	        
	        
	      
	        ws.setJavaScriptEnabled(true); 
	        ws.setJavaScriptCanOpenWindowsAutomatically(true);
 
	          
     webview.setWebViewClient(new MyWebViewClient() {
        	
        	   @Override
        	   public void onPageFinished(WebView view, String url) {
        		   
        		    // The null check covers an onPageFinished call that arrives without an earlier
        		    // onPageStarted.
        		    if(myDialog != null && myDialog.isShowing()){
        		        myDialog.dismiss();
        		        
        		    }
        		   
              }

        	   
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
				   // Redirects and frames can fire onPageStarted several times. Reusing a dialog
				   // that is already showing keeps them from stacking.
				   if (myDialog == null || !myDialog.isShowing())
				       myDialog = DialogsUtils.showProgressDialog(ctx, "Caricamento articolo . . .", true);
			
	    }
           });
              
       String iframe = "<iframe src=\"" + url +"\" style=\"position:fixed; top:0; left:0; bottom:0; right:0; width:100%; height:100%; border:none; margin:0; padding:0; overflow:hidden; z-index:999999;\">\n" +
               "</iframe>";
       
      // The address is loaded directly as given in the extra.
      webview.loadUrl(url);
       
	  }
	
	  @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	        super.onWindowFocusChanged(hasFocus);
	        // Runs on every focus change, whether focus is gained or lost.
	        Immagine_cerca.FullScreencall(this);
	    }
	   
		
		@Override
	    public void onResume(){
	    	super.onResume();
	    	
	    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, 
	        		WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	    	
	    }
	 
	  
	  
	  @Override
		public void onDestroy() {
		
		super.onDestroy();
		        
		// Only a dialog still visible at teardown is cancelled.
		if(myDialog != null && myDialog.isShowing()){
		        
		    	myDialog.cancel();
		    	
		    }
		      
		    }

}
