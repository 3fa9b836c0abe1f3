/*
 * Opens a bundled HTML page from the app's assets in a full-screen WebView with JavaScript
 * enabled, showing a cancelable progress dialog while it loads. The page name comes from the mappa
 * extra, and onDestroy closes any dialog still open.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class corona extends Activity {

    Context ctx = this;
    ProgressDialog myDialog;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws. The title bar
        // and status bar are removed here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.apri_sito_no_ads);


        Bundle b = getIntent().getExtras();
        String nome_mappa = b.getString("mappa");
        String url = "file:///android_asset/"+nome_mappa+".html";

        WebView webview = findViewById(R.id.webView1);


        final WebSettings settings = webview.getSettings();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);


        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);

        webview.getSettings().setDisplayZoomControls(false);

        // JavaScript is on, and scripts may open windows automatically.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url) {
                if (myDialog != null && myDialog.isShowing())
                    myDialog.dismiss();

            }

            // Each page start opens a new dialog and myDialog keeps only the newest, which is the
            // one onPageFinished and onDestroy close.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                myDialog = DialogsUtils.showProgressDialog(ctx, "Caricamento . . .", true);

            }
        });


        webview.loadUrl(url);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Immagine_cerca.FullScreencall(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the layout may extend past the screen edges and under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.cancel();
        }
    }

}
