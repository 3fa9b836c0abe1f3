/*
 * Opens the weather, virus map, on-this-day and fixed-site screens from the menu and checks which
 * page each WebView was asked to load. Local pages are also read straight from the app's assets,
 * to confirm the file exists and holds the expected content. The weather test also steps the page
 * client through start and finish to check its spinner.
 */
package gartarix.olmelli.appnewstuscia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Weather, virus maps, on this day and the fixed site, each opened from the menu. */
public class PagesTest extends AppTest {

    static WebView web(Activity screen) {
        return screen.findViewById(R.id.webView1);
    }

    static String asset(String url) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void everyTownHasItsWeatherPage() throws Exception {
        // Each name in elenco.FRUITS needs an asset named after it with a matching h1. The name is
        // the assertion message, so a failure says which town.
        for (String paese : elenco.FRUITS) {
            assertTrue(paese, asset("file:///android_asset/" + paese + ".html").contains("<h1>" + paese + "</h1>"));
        }
    }

    @Test
    public void weatherListFiltersAndOpensTownPage() throws Exception {
        Activity elenco = open(menu(), R.id.apri_meteo);
        final ListView list = elenco.findViewById(R.id.rssListView);
        // Sixty towns before any filter is applied.
        assertEquals(60, list.getAdapter().getCount());

        // The filter runs off the main thread, so the test waits until "Vit" has left two entries.
        list.setFilterText("Vit");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Viterbo", list.getAdapter().getItem(0));
        assertEquals("Vitorchiano", list.getAdapter().getItem(1));
        idle(10);

        // Position 1 of the filtered list is Vitorchiano, so the click has to resolve against the
        // filtered items and not the full list.
        shadowOf(list).performItemClick(1);
        Activity meteo = follow(elenco);
        WebView page = web(meteo);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/Vitorchiano.html", url);
        assertTrue(asset(url).contains("Vitorchiano"));

        WebViewClient client = shadowOf(page).getWebViewClient();
        // A spinner appears when the page starts and is dismissed when it finishes.
        client.onPageStarted(page, url, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        client.onPageFinished(page, url);
        assertFalse(progress.isShowing());
    }

    @Test
    public void virusMapsOpenTheirPagesWithBanner() throws Exception {
        Activity mappe = open(menu(), R.id.apri_mappe);
        assertEquals("PUBBLICITÀ", ((TextView) mappe.findViewById(R.id.adView)).getText().toString());
        // Parallel arrays: each map image opens the page at the same index.
        int[] images = {R.id.italia, R.id.globo};
        String[] pages = {"virus", "virus_global"};
        for (int i = 0; i < images.length; i++) {
            assertNotNull(((ImageView) mappe.findViewById(images[i])).getDrawable());
            String url = shadowOf(web(open(mappe, images[i]))).getLastLoadedUrl();
            assertEquals("file:///android_asset/" + pages[i] + ".html", url);
            assertTrue(asset(url).contains("<iframe"));
        }
    }

    @Test
    public void onThisDayShowsItsFrame() throws Exception {
        Activity oggi = open(menu(), R.id.apri_accaddeoggi);
        // This screen loads HTML as data with a base URL rather than loading a URL, so the check
        // reads the loaded data.
        assertTrue(shadowOf(web(oggi)).getLastLoadDataWithBaseURL().data
                .contains("<iframe src=\"https://www.accaddeoggi.it/\""));
    }

    @Test
    public void fixedSiteOpensWithZoomControls() throws Exception {
        WebView page = web(open(menu(), R.id.apri_sito));
        assertEquals("https://www.pizza.it/", shadowOf(page).getLastLoadedUrl());
        // Zoom must be turned on with its on-screen controls shown.
        assertTrue(page.getSettings().getBuiltInZoomControls() && page.getSettings().getDisplayZoomControls());
    }
}
