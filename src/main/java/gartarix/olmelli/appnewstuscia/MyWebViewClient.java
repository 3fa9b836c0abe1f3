package gartarix.olmelli.appnewstuscia;

import android.webkit.WebViewClient;

/**
 * The WebViewClient that pagina extends: links open inside the WebView instead of a browser.
 */
public class MyWebViewClient extends WebViewClient {
}
