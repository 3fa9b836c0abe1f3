/*
 * Shows an incoming notification as an alert dialog over a background layout, driven by the
 * "messaggio" and "url" intent extras. With an empty url the dialog shows the message as plain
 * text. Otherwise the url is loaded as an image into an inflated custom view, and the dialog is
 * sized to nine tenths of the screen height. In both forms, "VAI ALL'APP" reopens SplashScreen,
 * and "CHIUDI", back or an outside touch cancels the dialog. Cancelling runs a listener that shows
 * the shared interstitial when ads are enabled and one is loaded, then finishes this activity.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Picasso;

public class notifica extends Activity{
	
	Context ctx = this;
	public String messaggio = null;
	public String link = null;
	TextView testo;
	ImageView imgpush;

	
 @Override
 protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     
	   
	     setContentView(R.layout.notificasfondo);
	      
	   	  
	   	
	   	  LayoutInflater layoutInflater = getLayoutInflater();
	   	   
	   	 // Inflated without a parent so the dialog can take it later through setView. Only the
	   	 // image branch attaches it, although testo is filled in both branches.
	   	 View view = layoutInflater.inflate(R.layout.notifica, null);
	   	  
	   	imgpush = view.findViewById(R.id.imgpush);
	   	testo = view.findViewById(R.id.testo);
	   	
	   	 
	   		
	   	 // The display size is read once here; height sets the size of the image dialog below.
	   	 Display display = getWindowManager().getDefaultDisplay();
	  	 Point size = new Point();
		 display.getSize(size);
		 int height = size.y;
		 int width = size.x;
		  
	   	 	
	   	  messaggio = this.getIntent().getStringExtra("messaggio");
		  link = this.getIntent().getStringExtra("url");
		  System.out.println("Messaggio:" + link);
 
		  testo.setText(messaggio);
		  testo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		  
		 
		 
		  
		  LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		

			
		// An empty "url" extra selects the text-only dialog, which shows messaggio through
		// setMessage. Any other value is treated as an image address.
		if(link.equals("")) {
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		    builder.setTitle("AppNews : notizie locali");
		    builder.setMessage(messaggio)
            .setCancelable(true)
            .setIcon(R.drawable.ic_launcher)
           
            

            .setNegativeButton("VAI ALL'APP", new DialogInterface.OnClickListener() {
		      
				   @Override
				   public void onClick(DialogInterface		 dialog, int
	                		   id) {
		   			
     	   			  // cancel() fires the cancel listener below, so this button also runs the
     	   			  // ad-and-finish path alongside starting SplashScreen.
     	   			  dialog.cancel();   	   			

					Intent i = new Intent(ctx, SplashScreen.class);
			          // With CLEAR_TOP, if SplashScreen is already in the task, the activities
			          // above it are closed and it is brought forward instead of being stacked
			          // again.
			          i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			          startActivity(i);
			    	     		
			
					      }
			    	    })
			    	
					      
					    
					      .setOnCancelListener(new DialogInterface.OnCancelListener() {

					    	  @Override
		    	    	    
					    	  public void onCancel(DialogInterface dialog) {

					    		  
					    		  // The interstitial is shared through MyApplication. When it is
					    		  // shown, finish waits for onAdClosed, which also builds a fresh
					    		  // request and starts loading the next ad for a later
					    		  // notification. When ads are removed or none is loaded, the
					    		  // activity finishes at once.
					    		  if (MyApplication.remove_ads == false) {
				           				
				           				if (MyApplication.interstitial.isLoaded()) {

				           					MyApplication.interstitial.show();
				           					
				           					// Set after show(); it replaces any listener already
				           					// on the shared interstitial, so the latest notifica
				           					// is the one that finishes.
				           					MyApplication.interstitial.setAdListener(new AdListener() {
				               					 
					       		   			   @Override
					       		   			   public void onAdClosed() {
					       		   				  MyApplication.adRequest = new AdRequest.Builder().build();
										   			   	MyApplication.interstitial.loadAd(MyApplication.adRequest);
					       		   				  notifica.this.finish();
					       		   			  }
				           					});
				           					
				           				}else {
				           					
				           					   notifica.this.finish();
				           				}
				           				
				           				}else {
				           					
				           					   notifica.this.finish();
				           				}
					    	    
	    	    }
					      
				     })
				     
				     
				      .setPositiveButton("CHIUDI", new DialogInterface.OnClickListener() {
			                  @Override
			                  public void onClick(DialogInterface dialog, int id) {
			                  
			                       // Cancelling rather than dismissing routes this button through
			                       // the cancel listener, so the activity still finishes.
			                       dialog.cancel();
			         
			 	     }
		     });
		    
		     AlertDialog alert = builder.create();
		   alert.show();
	    
		}else {
			
			
			// MATCH_PARENT in both directions lets the image fill the inflated layout.
			imgpush.setLayoutParams(params);
		 	
		 	// The image loads asynchronously. If the load fails, questionicon is put in the view
		 	// instead.
		 	Picasso.with(ctx).load(link)
		  		.error(R.drawable.questionicon)
		  		.into(imgpush);
		 	
			
	 		 AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			    builder.setTitle("AppNews : notizie locali");
			    builder.setCancelable(true)
	            .setIcon(R.drawable.ic_launcher)
	           
	            

	            .setNegativeButton("VAI ALL'APP", new DialogInterface.OnClickListener() {
			      
					   @Override
					   public void onClick(DialogInterface		 dialog, int
		                		   id) {
			   			
	     	   			  dialog.cancel();   	   			

						Intent i = new Intent(ctx, SplashScreen.class);
				          i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				          startActivity(i);
				    	     		
				
						      }
				    	    })
				    	
						      
						    
						      .setOnCancelListener(new DialogInterface.OnCancelListener() {

						    	  @Override
			    	    	    
						    	  public void onCancel(DialogInterface dialog) {

						    		  
						    		  // Same ad-then-finish path as the text dialog, applied to
						    		  // the image dialog.
						    		  if (MyApplication.remove_ads == false) {
					           				
					           				if (MyApplication.interstitial.isLoaded()) {

					           					MyApplication.interstitial.show();
					           					
					           					MyApplication.interstitial.setAdListener(new AdListener() {
					               					 
						       		   			   @Override
						       		   			   public void onAdClosed() {
						       		   				  MyApplication.adRequest = new AdRequest.Builder().build();
											   			   	MyApplication.interstitial.loadAd(MyApplication.adRequest);
						       		   				  notifica.this.finish();
						       		   			  }
					           					});
					           					
					           				}else {
					           					
					           					   notifica.this.finish();
					           				}
					           				
					           				}else {
					           					
					           					   notifica.this.finish();
					           				}
						    	    
		    	    }
						      
					     })
					     
					     
					      .setPositiveButton("CHIUDI", new DialogInterface.OnClickListener() {
				                  @Override
				                  public void onClick(DialogInterface dialog, int id) {
				                  
				                       dialog.cancel();
				         
				 	     }
			     })
			     
			     .setView(view);

				
			      AlertDialog dialog = builder.create();
			       dialog.show();
			       
			      
			       // For example, a display 1920 pixels high gives 1920*9/10 = 1728. The
			       // multiplication comes first, so integer division truncates only once.
			       int alertBoxHeight = height*9/10;
			       int alertBoxWidth = WindowManager.LayoutParams.WRAP_CONTENT;
			       
			       // Called after show(), so the size applies to the window the shown dialog uses.
			       // The width wraps the content.
			       dialog.getWindow().setLayout(alertBoxWidth, alertBoxHeight);
			
		}
	     
 }
}
