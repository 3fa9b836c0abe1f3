/*
 * Shows one feed item's HTML content with its images, and can swap to a web view of the item's
 * page. onCreate reads the "contenuto" extra, strips comment blocks, and renders it with
 * Html.fromHtml. The nested image getter hands Html.fromHtml an empty placeholder for each image
 * at once. A background task then loads the image through Picasso, sizes it to half the display
 * width and re-sets the TextView's text so the layout picks up the new size. The image URL is
 * built into the activity field tutto, which every image task writes to.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Contenuto extends Activity {


    Button bottone1;
    TextView contenutoFeed;
    String descrizione="";
    Spanned spanned;
    String finale = "";

    String tutto = "";

    Context ctx = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag);
        this.contenutoFeed = findViewById(R.id.contenutoFeed);
        String datax=getIntent().getExtras().getString("data");
        String titolox=getIntent().getExtras().getString("titolo");


        // Removes everything from an "<!-- Ads" comment up to the nearest "<!--Mom ads-->" marker;
        // (?s) lets the dot match line breaks, and the non-greedy .*? stops at the first end
        // marker. This must run before the next line, which would otherwise strip only the two
        // markers and leave the ad markup between them.
        finale=getIntent().getExtras().getString("contenuto").replaceAll("(?s)<!-- Ads.*?<!--Mom ads-->","");
        // Drops every other HTML comment.
        finale=finale.replaceAll("(?s)<!--.*?-->","");


        Picasso pablo = Picasso.with(ctx);
        PicassoImageGetter picassoImageGetter = new PicassoImageGetter(contenutoFeed,getResources(),pablo);


        // From API 24 the overload with flags is required; FROM_HTML_MODE_LEGACY keeps the block
        // spacing of the older two-argument overload used below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            spanned = Html.fromHtml(finale, Html.FROM_HTML_MODE_LEGACY, picassoImageGetter, null);
        }else{
            spanned = Html.fromHtml(finale, picassoImageGetter, null);
        }

        // The text is shown at once with empty image placeholders; each image appears when its
        // download finishes.
        contenutoFeed.setText(spanned);
        String [] ritorno ={datax,titolox,descrizione};

        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < ritorno.length; i++) {

            items.add(ritorno[i]);
        }

        this.bottone1 = findViewById(R.id.bottone1);

        // A click replaces the whole content view with a WebView layout in this same activity,
        // instead of starting a new one.
        bottone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL comes from the launching intent's "url" extra and is read at click time.
                String sito=getIntent().getStringExtra("url");

                setContentView(R.layout.apri_sito);

                WebView sitoweb=findViewById(R.id.webView1);
                sitoweb.loadUrl(sito);
            }
        });
    }


    /**
     * Html.fromHtml calls getDrawable once for each img tag, on the calling (UI) thread. Each call
     * returns a placeholder straight away and starts one AsyncTask that later fills that
     * placeholder.
     */
    public class PicassoImageGetter implements Html.ImageGetter {
        final TextView textView;
        final Resources resources;
        final Picasso pablo;

        public PicassoImageGetter(TextView textView, Resources resources, Picasso pablo){
            this.textView = textView;
            this.resources = resources;
            this.pablo = pablo;
        }

        int debuggingVar = 0;

        @Override
        public Drawable getDrawable(final String source) {

            // A new Drawable has empty bounds, so the placeholder takes no space until
            // onPostExecute sets its size.
            final BitmapDrawablePlaceHolder result = new BitmapDrawablePlaceHolder();



            (new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Void... params) {

                    String sorg=getIntent().getExtras().getString("sito");
                    try {

                        Log.d("sorgente",sorg+source);

                        if(!sorg.equals("http://www.viterbonews24.it"))
                            tutto = sorg+source;
                        else
                            tutto = source;

                        // Picasso's get() loads synchronously, which is why it runs in
                        // doInBackground. Any exception gives a null bitmap.
                        return pablo.load(tutto).get();
                    } catch (Exception e) {
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap getImg) {

                    try{
                        // Any exception in this block is swallowed, and the placeholder then stays
                        // empty.
                        BitmapDrawable d = new BitmapDrawable(resources, getImg);


                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                        // Only the display width drives the scaling; the height is only logged.
                        final int altezzadis=displaymetrics.heightPixels;
                        final int larghezzadis=displaymetrics.widthPixels;

                        Log.d("Ciao : altezza immagine 0",""+d.getIntrinsicHeight());
                        Log.d("Ciao : larghezza immagine 0",""+d.getIntrinsicWidth());

                                // Multiplying before dividing keeps the scale exact: with a
                                // 1080 px display and a 400x300 px image the width is
                                // 400*1080/400/2 = 540 px and the height 300*1080/400/2 = 405 px,
                                // half the display wide in proportion. The placeholder below gets
                                // the same bounds.
                                d.setBounds(
                                        0,
                                        0,
                                        d.getIntrinsicWidth() * larghezzadis / d.getIntrinsicWidth() / 2,
                                        (d.getIntrinsicHeight() * larghezzadis / d.getIntrinsicWidth() / 2));

                        // The placeholder draws the real drawable, but the TextView sizes the
                        // image span from the placeholder's own bounds, so both need the same
                        // bounds.
                        result.setDrawable(d);
                        result.setBounds(
                                0,
                                0,
                                d.getIntrinsicWidth() * larghezzadis / d.getIntrinsicWidth() / 2,
                                d.getIntrinsicHeight() * larghezzadis / d.getIntrinsicWidth() / 2);

                        Log.d("Ciao : larghezza display", "" + larghezzadis);
                        Log.d("Ciao : altezza display", "" + altezzadis);
                        Log.d("Ciao : altezza immagine orig", "" + d.getIntrinsicHeight());
                        Log.d("Ciao : larghezza immagine orig", "" + d.getIntrinsicWidth());
                        Log.d("Ciao : larghezza immagine", ""+d.getIntrinsicWidth()*(larghezzadis/d.getIntrinsicWidth()));
                        Log.d("Ciao : altzza immagine", ""+d.getIntrinsicHeight()*(altezzadis/d.getIntrinsicHeight()));

                        // Setting the same text again makes the TextView lay out the spans with
                        // the new bounds and redraw. Without it the placeholder keeps its empty
                        // size.
                        textView.setText(textView.getText());



                    }catch (Exception e){

                    }
                }

            }).execute((Void) null);

            return result;

        }

        /**
         * Draws nothing until setDrawable is called, then draws the wrapped drawable.
         */
        class BitmapDrawablePlaceHolder extends BitmapDrawable {

            protected Drawable drawable;

            @Override
            public void draw(final Canvas canvas) {
                if (drawable != null) {
                    drawable.draw(canvas);
                }
            }

            public void setDrawable(Drawable drawable) {
                this.drawable = drawable;
            }
        }

    }



}
