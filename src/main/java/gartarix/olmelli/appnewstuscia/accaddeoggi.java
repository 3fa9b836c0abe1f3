/*
 * Shows a fixed website inside a WebView by wrapping it in a full-screen iframe, with a progress
 * dialog tied to page load events. onCreate configures the settings and the client before loading
 * the HTML, so the first load already reports to the client. The back key steps through the
 * WebView history before leaving, and onDestroy closes any dialog still showing.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class accaddeoggi extends Activity {

    Context ctx = this;
    WebView webview;
    ProgressDialog myDialog;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apri_sito);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;


        webview = findViewById(R.id.webView1);


        final WebSettings settings = webview.getSettings();


        // setMixedContentMode exists only from Lollipop (API 21). Compatibility mode lets a secure
        // page load some insecure content, such as images.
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
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);

        webview.getSettings().setDisplayZoomControls(false);

        // The client opens at most one dialog at a time: onPageStarted shows one only if none is
        // showing, and onPageFinished dismisses it.
        webview.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url) {
                if (myDialog != null && myDialog.isShowing())
                    myDialog.dismiss();

            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (myDialog == null || !myDialog.isShowing())
                    myDialog = DialogsUtils.showProgressDialog(ctx, "Caricamento articolo . . .", false);

            }
        });




        // The iframe is fixed to all four edges at full size with no border, margin or padding, so
        // the framed site fills the WebView.
        String iframe = "<iframe src=\"" +"https://www.accaddeoggi.it/"+ "\" style=\"position:fixed; top:0; left:0; bottom:0; right:0; width:100%; height:100%; border:none; margin:0; padding:0; overflow:hidden; z-index:999999;\">\n" +

                "</iframe>";

        // The HTML comes from a string with an empty base URL, so the outer page is loaded from no
        // server and only the iframe fetches the site.
        webview.loadDataWithBaseURL("", iframe, "text/html", "utf-8", null);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Immagine_cerca.FullScreencall(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public void onBackPressed() {
        // Back first navigates within the WebView history. Only when there is nothing to go back
        // to does it close the activity.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.cancel();
        }
    }

}
