/*
 * Screen with two images that both open the corona activity, each passing a different "mappa"
 * extra: "virus" for the Italy image and "virus_global" for the globe. A banner ad loads only
 * while MyApplication.remove_ads is false. Fullscreen is kept in two places: onCreate sets the
 * flag before the layout is applied, and onWindowFocusChanged calls Immagine_cerca.FullScreencall
 * on each focus change. onResume also lets the window extend past the screen limits.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class mappe extends Activity {
	
	
	
	Context ctx = this;
	
	ImageView italia;
	ImageView globo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		   this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	      
	     
	        setContentView(R.layout.mappe_layout);
	   
	    	
	    	  // When remove_ads is true, no request is made, and the ad view stays in the layout
	    	  // without loading.
	    	  if (MyApplication.remove_ads == false ){
	    	
	    	AdView mAdView = findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
	   	  }
	         
	       
	        
	        //-----------------mappa virus italia------------------------------------//
	        italia = findViewById(R.id.italia);
	        
	        italia.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(ctx, corona.class);
	        		
	        		intent.putExtra("mappa","virus");
	        		
	        		
	        		startActivity(intent);	
					
				}
	        });
	        
	        //-----------mappa virus globo ------------------------------------//
	        globo = findViewById(R.id.globo);
	        
	        globo.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
					
					
					Intent intent = new Intent(ctx, corona.class);
	        		
	        		intent.putExtra("mappa","virus_global");
	        		
	        		
	        		startActivity(intent);	
					
				}
	        });
		
		
}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, because hasFocus is not
        // checked.
        Immagine_cerca.FullScreencall(this);
    }
   
	
	@Override
    public void onResume(){
    	super.onResume();
    	
    	// Runs on each resume, so the flag is set again after returning from corona.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, 
        		WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    	
    }
 
}
