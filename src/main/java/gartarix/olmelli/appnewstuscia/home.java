/*
 * Home screen with a text field and a search button. A non-blank entry opens the RSS activity with
 * a local-news feed URL built from the typed place name, plus an image address and the place name
 * as extras. The activity runs fullscreen without a title bar, and the text field is set to 30sp.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class home extends Activity {
	
	Context ctx = this;

	Button cerca;
	
	EditText input;
	ProgressDialog progressDialog;

	 double latitude = 0.0;
	 double longitude = 0.0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     
	     // A window feature must be requested before setContentView; requesting it after the
	     // content is set throws.
	     this.requestWindowFeature(Window.FEATURE_NO_TITLE);
         this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	     
	    
	     setContentView(R.layout.home_layout);

	     
		 cerca = findViewById(R.id.cerca);
		 
		 input=findViewById(R.id.editText);
		 
		 input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		 
		 cerca.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				           
				           // controlla che la stringa non sia vuota o fatta di soli spazi
				           if(input.getText().toString().trim().length()>0)
				           
				           {
				        	 
				        	   //apre i notiziari
				       		
				        	   Intent intent = new Intent(home.this,RSS.class);
				       		
				       		
				        	   // The untrimmed text is used, so leading or trailing spaces still
				        	   // reach the URL and the PAESE extra. For example, " Viterbo" is
				        	   // encoded as "%20Viterbo" before the country suffix.
				        	   String paese = input.getText().toString();
				   		
				        	   // The name goes into the URL encoded. "%20" separates it from the
				        	   // country suffix.
				        	   intent.putExtra("URL","https://news.google.com/rss/news/local/section/geo/"+Uri.encode(paese)+",%20Italia?hl=it&gl=IT&ceid=IT:it");
				        	   intent.putExtra("SITO","");
				       		   intent.putExtra("IMMAGINE","https://upload.wikimedia.org/wikipedia/it/4/46/Canino-Stemma.png");
				       		   intent.putExtra("PAESE",paese);
				        	   startActivity(intent);
				       		   
				           }
						 
				}
					 
					 
				 });   
	      
	    }
	
	}
