/*
 * Drives the feed screen, the home search, the menu ticker and the article body under Robolectric,
 * with RSS that feed builds and the local server returns. Tests open screens the way the app does,
 * then check what each screen shows, which Intent it starts next and which paths the server was
 * asked for. Time moves only through idle and waitUntil, so ad delays, ticker scrolling and
 * spinner timeouts happen in steps the test controls. The default zone is fixed to UTC before each
 * test, so the clock times in the rows match the expected text.
 */
package gartarix.olmelli.appnewstuscia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

/** Town search, feed list, article, ticker and article body. */
public class NewsTest extends AppTest {

    @Before
    public void utc() {
        // Every pubDate here is written in +0000, so in UTC 08:00:00 +0000 shows as 08:00 and is
        // not moved by the zone of the machine running the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Reads items as triples of title, pubDate and link. With no arguments it returns a channel
     * with no items. A count that is not a multiple of three throws
     * ArrayIndexOutOfBoundsException: with four items the second pass reads items[4].
     */
    static String feed(String... items) {
        StringBuilder xml = new StringBuilder("<rss><channel>");
        for (int i = 0; i < items.length; i += 3) {
            xml.append("<item><title>").append(items[i]).append("</title><pubDate>").append(items[i + 1])
                    .append("</pubDate><link>").append(items[i + 2]).append("</link></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    /**
     * Sets the same extras that notiziario and the home search set, with a fixed town so that the
     * fallback and category tests can look for that name.
     */
    RSS rss(String url, String sito) {
        Intent intent = new Intent().putExtra("URL", url).putExtra("SITO", sito)
                .putExtra("TITOLO", "Civita Castellana").putExtra("PAESE", "Civita Castellana");
        return start(RSS.class, intent);
    }

    /**
     * The adapter stays null until the background fetch ends. waitUntil gives up after ten seconds
     * and returns the list regardless, which leaves any failure to the assertions that follow.
     */
    static ListView rows(RSS rss) throws InterruptedException {
        final ListView list = rss.findViewById(R.id.rssListView);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void homeOpensLocalNewsForTypedTownOnly() throws Exception {
        Activity home = open(menu(), R.id.apri_home);
        EditText input = home.findViewById(R.id.editText);
        Button cerca = home.findViewById(R.id.cerca);

        // Input made only of spaces starts nothing.
        input.setText("   ");
        cerca.performClick();
        assertNull(next(home));

        // The typed name goes into the feed address encoded: spaces, apostrophes and accents too.
        String[][] paesi = {{"Viterbo", "Viterbo"}, {"Civita Castellana", "Civita%20Castellana"},
                {"Castel Sant\u2019Elia", "Castel%20Sant%E2%80%99Elia"}};
        for (String[] paese : paesi) {
            input.setText(paese[0]);
            cerca.performClick();
            Intent intent = next(home);
            assertEquals(RSS.class.getName(), intent.getComponent().getClassName());
            // The encoded name sits between the geo path and ",%20Italia", so Civita Castellana
            // gives .../geo/Civita%20Castellana,%20Italia?hl=it&gl=IT&ceid=IT:it.
            assertEquals("https://news.google.com/rss/news/local/section/geo/" + paese[1]
                    + ",%20Italia?hl=it&gl=IT&ceid=IT:it", intent.getStringExtra("URL"));
            // PAESE holds the name exactly as typed, with no encoding.
            assertEquals(paese[0], intent.getStringExtra("PAESE"));
        }
    }

    @Test
    public void feedListsNewestFirstAndTapOpensArticle() throws Exception {
        // Secondo comes later in the feed and later in the day, so newest-first has to put it in
        // row 0.
        String base = serve("/feed", 200, feed(
                "Primo", "Tue, 15 Dec 2026 08:00:00 +0000", "http://127.0.0.1:1/primo",
                "Secondo", "Tue, 15 Dec 2026 10:05:00 TIME_ZONE", "http://127.0.0.1:1/secondo"));
        // Loading the interstitial before the screen opens lets an item tap show it.
        MyApplication.interstitial.loadAd(null);
        RSS rss = rss(base + "/feed", "");
        ListView list = rows(rss);

        assertEquals(2, list.getAdapter().getCount());
        // A row is the title, two spaces, then the time and a dd/MM/yy date in parentheses.
        assertEquals("Secondo  ( 10:05 - 15/12/26 )", list.getAdapter().getItem(0).toString());
        assertEquals("Primo  ( 08:00 - 15/12/26 )", list.getAdapter().getItem(1).toString());
        assertEquals("Civita Castellana", ((TextView) rss.findViewById(R.id.nome)).getText().toString());
        assertEquals("PUBBLICITÀ", ((TextView) rss.findViewById(R.id.adView)).getText().toString());

        // A tap opens the article, at once or, when the ad shows, once it is closed.
        Intent direct;
        // Taps that start the article at once are repeated until the first tap that starts
        // nothing, which is the tap that showed the ad. The cap of 300 stops the loop if the ad
        // never appears.
        int taps = 0;
        do {
            shadowOf(list).performItemClick(0);
            direct = next(rss);
            if (direct != null) {
                assertEquals("http://127.0.0.1:1/secondo", direct.getStringExtra("url1"));
            }
        } while (direct != null && ++taps < 300);
        // The ad that is showing is no longer counted as loaded.
        assertFalse(MyApplication.interstitial.isLoaded());
        idle(10);
        // After 10 ms the ad is still open, so no article has started yet.
        assertNull(next(rss));
        // Within a second the ad closes, the article Intent is started and a new ad is loaded.
        idle(1000);
        Intent afterAd = next(rss);
        assertEquals(pagina.class.getName(), afterAd.getComponent().getClassName());
        assertTrue(MyApplication.interstitial.isLoaded());

        Activity article = start(pagina.class, afterAd);
        WebView web = article.findViewById(R.id.webView1);
        assertEquals("http://127.0.0.1:1/secondo", shadowOf(web).getLastLoadedUrl());
        // A redirect starts the page twice before it finishes: no spinner is left on screen.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "http://127.0.0.1:1/secondo", null);
        client.onPageStarted(web, "http://127.0.0.1:1/secondo/", null);
        client.onPageFinished(web, "http://127.0.0.1:1/secondo/");
        // Shown and dismissed dialogs are both in this list, so each one must now be hidden.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void itemsSharingATimeAreAllListed() throws Exception {
        // Two times, alternating, over 32 items: a sort that breaks its contract throws here.
        String[] items = new String[96];
        for (int i = 0; i < 32; i++) {
            items[3 * i] = "N" + i;
            // i % 2 switches between hour 08 and hour 09, so each time is shared by 16 items.
            items[3 * i + 1] = "Tue, 15 Dec 2026 0" + (8 + i % 2) + ":00:00 +0000";
            items[3 * i + 2] = "http://127.0.0.1:1/" + i;
        }
        ListView list = rows(rss(serve("/feed", 200, feed(items)) + "/feed", ""));
        assertEquals(32, list.getAdapter().getCount());
        // Only the grouping is checked: a 09:00 item comes first and an 08:00 item comes last, in
        // whatever order ties end up.
        assertTrue(list.getAdapter().getItem(0).toString().contains("( 09:00"));
        assertTrue(list.getAdapter().getItem(31).toString().contains("( 08:00"));
    }

    @Test
    public void menuFeedsAndHeaderImageFollowingSito() throws Exception {
        // One empty feed serves every screen in the loop, because only the header image is being
        // checked.
        String base = serve("/feed", 200, feed());
        Activity menu = menu();
        // The two feed buttons differ in SITO, and SITO later chooses the header image.
        menu.findViewById(R.id.apri_ansa).performClick();
        assertEquals("https://www.ansa.it", next(menu).getStringExtra("SITO"));
        menu.findViewById(R.id.apri_eventi).performClick();
        assertEquals("http://www.tusciaeventi.it", next(menu).getStringExtra("SITO"));

        // Each SITO value gets its own placeholder colour in the araldo header, matched by index
        // with colours.
        String[] siti = {"", "breaking", "http://www.tusciaeventi.it"};
        int[] colours = {Color.rgb(0x15, 0x65, 0xC0), Color.rgb(0xC6, 0x28, 0x28), Color.rgb(0x2E, 0x7D, 0x32)};
        for (int i = 0; i < siti.length; i++) {
            final ImageView araldo = rss(base + "/feed", siti[i]).findViewById(R.id.araldo);
            waitUntil(() -> araldo.getDrawable() != null);
            assertEquals(colours[i], colour(araldo.getDrawable()));
        }
        // With this SITO no header image is set; idle allows half a second for any load before the
        // null check.
        ImageView none = rss(base + "/feed", "https://www.ansa.it").findViewById(R.id.araldo);
        idle(500);
        assertNull(none.getDrawable());
    }

    @Test
    public void unreadableDateFallsBackToGoogleNewsSearchForTown() throws Exception {
        // The screen cannot read "ieri" as a date, and that sends it to the search fallback for
        // the town.
        String base = serve("/feed", 200, feed("Primo", "ieri", "http://127.0.0.1:1/primo"));
        // Only the first fetch runs: the fallback search is not fetched, no test leaves this machine.
        AtomicInteger fetches = new AtomicInteger();
        // Replaces the AsyncTask executor. The first task runs on a thread of its own and every
        // later task is only counted.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (fetches.getAndIncrement() == 0) {
                new Thread(task).start();
            }
        });
        rows(rss(base + "/feed", ""));
        // Two tasks were submitted: the feed fetch and the fallback search.
        assertEquals(2, fetches.get());
        // The fallback search never runs, so its URL is read from the log line tagged controllo.
        assertTrue(ShadowLog.getLogsForTag("controllo").stream().anyMatch(log -> log.msg.equals(
                "controllo :https://news.google.com/rss/search?q=Civita%20Castellana&hl=it&gl=IT&ceid=IT:it")));
        // The latest dialog is still the spinner, because the fallback that was dropped never
        // closes it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void serverErrorOrNoNewsShowsInfoWhoseChiudiGoesBack() throws Exception {
        // With an empty body, serve sends -1 as the length, so the 500 response has no body.
        String base = serve("/rotto", 500, "");
        serve("/vuoto", 200, feed());
        String[][] cases = {{"/rotto", "Problema di connessione al server"}, {"/vuoto", "Nessuna notizia disponibile"}};
        for (String[] c : cases) {
            RSS rss = rss(base + c[0], "");
            // Makes the screen act as one opened over another screen when it finishes.
            shadowOf(rss).setIsTaskRoot(false);
            assertEquals(0, rows(rss).getAdapter().getCount());
            AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[1], shadowOf(info).getMessage().toString());
            // The negative button is the Chiudi in the test name; it must finish the screen.
            info.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle(10);
            assertTrue(rss.isFinishing());
        }
    }

    @Test
    public void provaKeepsTheTownsCategoryAndItsSpinnerIsCancelled() throws Exception {
        String base = serve("/vuoto", 200, feed());
        // The town sits in Palio's category in upper case and after another word, so keeping Palio
        // means the match ignores case and allows other text around the name.
        serve("/categorie", 200, "<rss><channel><item><title>Palio</title><category>Eventi CIVITA CASTELLANA"
                + "</category><pubDate>Tue, 15 Dec 2026 08:00:00 +0000</pubDate><link>http://127.0.0.1:1/p</link>"
                + "</item><item><title>Concerto</title><category>Viterbo</category><pubDate>"
                + "Tue, 15 Dec 2026 09:00:00 +0000</pubDate><link>http://127.0.0.1:1/c</link></item></channel></rss>");
        final RSS rss = rss(base + "/vuoto", "");
        final ListView list = rows(rss);
        // prova is an inner class, so it is created on the rss instance, and it adds the category
        // results to the empty list.
        rss.new prova(rss, base + "/categorie").execute();
        waitUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Palio  ( 08:00 - 15/12/26 )", list.getAdapter().getItem(0).toString());
        // Nothing else closes prova's spinner: the screen cancels it eight seconds after opening.
        assertTrue(rss.myDialog.isShowing());
        waitUntil(() -> !rss.myDialog.isShowing());
        assertFalse(rss.myDialog.isShowing());
    }

    @Test
    public void tickerScrollsKeepsPlaceOpensBreakingNewsAndTakesBroadcastText() throws Exception {
        // The controller is kept so the test can pause, resume and destroy the menu.
        ActivityController<Immagine_cerca> controller = Robolectric.buildActivity(Immagine_cerca.class).setup();
        Activity menu = controller.get();
        CustomScrollView hsv = menu.findViewById(R.id.hsv);
        TextView txt = menu.findViewById(R.id.txt);

        // One second of main looper time lets the ticker timer move the strip.
        idle(1000);
        int scrolled = hsv.getScrollX();
        assertTrue(scrolled > 0);
        // While paused the strip does not move, and resume continues from the same offset.
        controller.pause();
        idle(1000);
        controller.resume();
        assertEquals(scrolled, hsv.getScrollX());
        idle(200);
        assertTrue(hsv.getScrollX() > scrolled);
        // Only the timer moves the strip: a person's drag is not taken.
        assertFalse(hsv.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        // A tap on the ticker opens the breaking feed only after a delay: nothing within 10 ms,
        // then an Intent within the next second.
        txt.performClick();
        idle(10);
        assertNull(next(menu));
        idle(1000);
        Intent breaking = next(menu);
        assertEquals(RSS.class.getName(), breaking.getComponent().getClassName());
        assertEquals("https://www.ansa.it/sito/ansait_rss.xml", breaking.getStringExtra("URL"));
        assertEquals("breaking", breaking.getStringExtra("SITO"));

        // The ticker listens for local broadcasts with action com.action.test and shows their key
        // extra.
        LocalBroadcastManager.getInstance(menu).sendBroadcast(
                new Intent("com.action.test").putExtra("key", "Allerta meteo nella Tuscia"));
        idle(10);
        assertEquals("Allerta meteo nella Tuscia", txt.getText().toString());

        // Once the menu is gone, its ticker no longer takes the text.
        controller.pause().stop().destroy();
        LocalBroadcastManager.getInstance(menu).sendBroadcast(new Intent("com.action.test").putExtra("key", "Dopo"));
        idle(10);
        assertEquals("Allerta meteo nella Tuscia", txt.getText().toString());
    }

    @Test
    public void articleBodyDropsAdsAndCommentsFetchesImagesAndOpensSite() throws Exception {
        // A 1000x400 PNG is served at /foto.png; /intera.png returns 404 and only matters as a
        // path that was requested.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String base = serve("/foto.png", 200, png.toByteArray());
        serve("/intera.png", 404, "");
        // Text between the Ads markers and the multi-line HTML comment must be removed. The
        // relative img src is resolved against sito, which is the server base.
        Intent intent = new Intent().putExtra("data", "15/12/26").putExtra("titolo", "Titolo")
                .putExtra("url", "http://127.0.0.1:1/articolo").putExtra("sito", base)
                .putExtra("contenuto", "<p>Testo</p><!-- Ads inizio --><p>PUB</p><!--Mom ads-->"
                        + "<!-- nota\n interna --><p>Fine</p><img src=\"/foto.png\">");
        Activity contenuto = start(Contenuto.class, intent);

        Spanned testo = (Spanned) ((TextView) contenuto.findViewById(R.id.contenutoFeed)).getText();
        String body = testo.toString();
        assertTrue(body.contains("Testo") && body.contains("Fine"));
        assertFalse(body.contains("PUB") || body.contains("nota"));
        // An image wider than the screen is shown half the screen wide, in proportion.
        final Rect bounds = testo.getSpans(0, testo.length(), ImageSpan.class)[0].getDrawable().getBounds();
        waitUntil(() -> bounds.width() > 0);
        // Scaled to half the screen width with the height kept in proportion: on a 480-pixel
        // screen, 240 by 96.
        int half = contenuto.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, bounds.width());
        assertEquals(half * 400 / 1000, bounds.height());
        assertTrue(requested.contains("/foto.png"));

        // The one site whose image sources are used as they stand.
        start(Contenuto.class, intent.putExtra("sito", "http://www.viterbonews24.it")
                .putExtra("contenuto", "<img src=\"" + base + "/intera.png\">"));
        waitUntil(() -> requested.contains("/intera.png"));
        assertTrue(requested.contains("/intera.png"));

        // bottone1 loads the article url into the WebView on the same screen.
        contenuto.findViewById(R.id.bottone1).performClick();
        assertEquals("http://127.0.0.1:1/articolo",
                shadowOf((WebView) contenuto.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
