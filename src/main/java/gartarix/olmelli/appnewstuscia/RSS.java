/*
 * Shows a news list for one place. onCreate reads the PAESE, TITOLO, SITO and URL extras, sets the
 * header title and banner, then starts an elenco2 task that downloads the feed at URL, parses each
 * item element into an RSSItem and hands the newest-first list to an ArrayAdapter. The tasks and
 * the activity share mutable fields: rssItems is cleared, filled and returned as the task result,
 * while cond and errore_ricerca carry connection and per-item parse failures into onPostExecute.
 * When an item fails to parse, the task starts one more elenco2 on a Google News search for the
 * place. Tapping a row opens pagina with the item link, sometimes behind an interstitial ad.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RSS extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Orders items newest first by comparing the second date to the first. If A is older than B,
     * compare(A, B) is positive and A sorts after B. Every item compared must carry a date.
     */
    static final Comparator<RSSItem> byDate = new Comparator<RSSItem>() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd,MM,yyyy");

        public int compare(RSSItem o1, RSSItem o2) {

            Date data = o1.getData();
            Date data1 = o2.getData();

            return data1.compareTo(data);
        }
    };

    URL url = null;
    Intent intent;
    /**
     * Scratch fields written for each feed item on the background thread; they hold only the last
     * item parsed.
     */
    Date pubDate = null;
    Element Data = null;
    /**
     * Passed as the description of every item elenco2 builds; nothing in this class assigns it.
     */
    String description = "";
    String img = "";
    Context ctx = this;
    ListView rssListView = null;
    /**
     * Receives a copy of rssItems at the end of each background fetch.
     */
    ArrayList<RSSItem> RSSItems = new ArrayList<RSSItem>();
    ArrayAdapter<RSSItem> array_adapter = null;
    /**
     * Starts true. Only the fetch code writes it, setting it to false on a non-200 reply or an
     * IOException, and no code here sets it back to true.
     */
    Boolean cond = true;
    ProgressDialog myDialog;
    TextView paese;
    ImageView araldo;
    String sito = "";
    String nome_paese = "";
    /**
     * Working list shared by the tasks. elenco2 clears it in onPreExecute, both tasks append to it
     * in the background, and they return this same object as their result, so the adapter set in
     * onPostExecute is backed by it.
     */
    ArrayList<RSSItem> rssItems = new ArrayList<RSSItem>();
    /**
     * Set in the background when any single item fails to parse; elenco2.onPreExecute resets it
     * for each run.
     */
    boolean errore_ricerca = false;
    String titolo= "";
    String feedUrl = "https://www.ansa.it/sito/ansait_rss.xml";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rssmain);
        rssListView = findViewById(R.id.rssListView);
        rssListView.setOnItemClickListener(this);
        paese = findViewById(R.id.nome);
        araldo = findViewById(R.id.araldo);
        // PAESE is the place name used for the Google News fallback and by prova's category
        // filter. TITOLO is only shown in the header.
        nome_paese = getIntent().getStringExtra("PAESE");
        titolo = getIntent().getStringExtra("TITOLO");
        paese.setText(titolo);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // SITO must be present, because the banner checks below call equals on it.
        sito = getIntent().getStringExtra("SITO");


        // MyApplication.remove_ads is read here and again in onItemClick, so setting it skips both
        // the banner and the interstitial.
        if (!MyApplication.remove_ads) {
            // Inizializzo pubblicità
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

        // Chooses the header image by SITO. A width of 0 in resize lets Picasso keep the aspect
        // ratio, so on a 1920 px tall screen the banner is 480 px high. When SITO is the first URL
        // tested here, no image is loaded. For "breaking" this first request also fires, and the
        // later load into the same ImageView replaces it.
        if ((!sito.equals("https://www.ansa.it")) && (!sito.equals("http://www.tusciaeventi.it"))) {
            //recupero immagine
            Picasso.with(ctx).load(R.drawable.appnews)
                    .error(R.drawable.ic_error)
                    .resize(0, height / 4)
                    .into(araldo);

        }

        //breaking
        if (sito.equals("breaking")) {
            //recupero immagine
            Picasso.with(ctx).load(R.drawable.bannernews)
                    .error(R.drawable.ic_error)
                    .resize(0, height / 4)
                    .into(araldo);

        }

        //tuscia eventi
        if (sito.equals("http://www.tusciaeventi.it")) {
            //recupero immagine
            Picasso.with(ctx).load(R.drawable.eventi_tuscia)
                    .error(R.drawable.ic_error)
                    .resize(0, height / 4)
                    .into(araldo);

        }

        // The feed task and the 8-second watchdog thread start together. thread is a field, so it
        // can be started only once per activity instance.
        refreshRSSList();
        thread.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Immagine_cerca.FullScreencall(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the window may extend past the screen edges and under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void refreshRSSList() {
        // Each call builds a fresh elenco2, since an AsyncTask instance can run only once.
        String url1 = getIntent().getStringExtra("URL");
        new elenco2(ctx, url1).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        RSSItem item = (RSSItem) parent.getItemAtPosition(position);
        item.getTitolo();
        item.getStringData();
        String link = item.getLink();
        item.getDescrizione();
        int nextInt;
        Random randomGenerator = new Random();
        // nextInt is 0 to 99, so the interstitial branch below is taken for values 0 to 34, about
        // one tap in three when ads are on. For example, 20 tries the ad and 50 opens the article
        // directly.
        nextInt = randomGenerator.nextInt(100);

        // pagina gets the item link as url1 and the current SITO as sito1.
        intent = new Intent(this, pagina.class);
        intent.putExtra("url1", link);
        intent.putExtra("sito1", sito);

        System.out.println("Rand: " + nextInt);

        if (!MyApplication.remove_ads) {
            if (nextInt < 35) {

                // If the interstitial has not loaded yet, the article opens at once, so the ad
                // never blocks navigation.
                if (MyApplication.interstitial.isLoaded()) {
                    MyApplication.interstitial.show();

                    MyApplication.interstitial.setAdListener(new AdListener() {
                        // After the ad closes, a new request is loaded into the shared
                        // interstitial so a later tap can show it, then the article opens.
                        public void onAdClosed() {
                            MyApplication.adRequest = new AdRequest.Builder()

                                    .build();
                            // Start loading the ad in the background.
                            MyApplication.interstitial.loadAd(MyApplication.adRequest);
                            startActivity(intent);
                        }
                    });

                } else {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        } else {

            startActivity(intent);
        }


    }


    /**
     * Loads one feed URL and fills the list. onPreExecute and onPostExecute run on the UI thread
     * and doInBackground on a worker; all three use the activity's shared fields rather than
     * keeping their own.
     */
    public class elenco2 extends AsyncTask<Void, Void, ArrayList<RSSItem>> {

        Context mContext;
        String feedUrl;
        ArrayList<RSSItem> sort = new ArrayList<RSSItem>();
        /**
         * Kept as a field so the finally block can disconnect it.
         */
        HttpURLConnection conn = null;


        public elenco2(Context context, String strUrl) {
            this.feedUrl = strUrl;
            this.mContext = context;

        }

        @Override
        protected void onPreExecute() {

            // Clearing rssItems here also empties the list a previous run returned to its adapter,
            // because result and rssItems are the same object.
            errore_ricerca = false;
            rssItems.clear();
            // This dialog is closed by onPostExecute, by the watchdog thread after 8 seconds, or
            // by onDestroy, whichever comes first.
            myDialog = DialogsUtils.showProgressDialog(mContext, "Caricamento notizie. . .", false);
            Log.i("controllo", "controllo :" + feedUrl);
        }

        @Override
        protected ArrayList<RSSItem> doInBackground(Void... params) {

            try {
                url = new URL(feedUrl);
            } catch (Exception e1) {
                e1.printStackTrace();
            }


            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Only a 200 reply is parsed. Any other code sets cond to false and leaves
                // rssItems empty.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    System.out.println("Redirected URL: " + conn.getURL());

                    DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document doc = db.parse(is);

                    Element rootElement = doc.getDocumentElement();
                    // getElementsByTagName searches all descendants, so items are found however
                    // deeply they sit under the root, as in RSS where they are inside channel.
                    NodeList nodeList = rootElement.getElementsByTagName("item");

                    if (nodeList.getLength() > 0) {

                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Element entry = (Element) nodeList.item(i);
                            // Each lookup takes the first matching child. A missing title, pubDate
                            // or link, or one with no text node, throws inside the try below.
                            Element _titolo = (Element) entry.getElementsByTagName("title").item(0);
                            Data = (Element) entry.getElementsByTagName("pubDate").item(0);
                            Element _link = (Element) entry.getElementsByTagName("link").item(0);

                            try {

                                String titolo = _titolo.getFirstChild().getNodeValue();

                                // The literal token TIME_ZONE in the feed date is replaced with
                                // +0000, then parsed by the Date(String) constructor, which throws
                                // IllegalArgumentException on text it cannot read.
                                pubDate = new Date(Data.getFirstChild().getNodeValue().replace("TIME_ZONE", "+0000"));

                                String link = _link.getFirstChild().getNodeValue();

                                RSSItem newsItem = new RSSItem(titolo, description, pubDate, link, "");
                                Log.i("Date", pubDate.toString());


                                rssItems.add(newsItem);
                            } catch (Exception e) {
                                // A bad item is skipped rather than ending the loop. The flag
                                // makes onPostExecute treat the whole feed as unreadable and try
                                // the fallback search even if other items parsed.
                                errore_ricerca = true;
                            }


                        }
                    }

                } else {
                    cond = false;
                }

                // Runs even after a non-200 reply, on the empty list. Every item added has a date,
                // which the comparator needs.
                Collections.sort(rssItems, byDate);


                RSSItems.clear();
                RSSItems.addAll(rssItems);


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException marks a connection problem. Parser errors leave cond and
                // errore_ricerca unchanged, so an unparsable document ends in the "no news"
                // dialog.
                cond = false;
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            // Returns the shared list itself, not a copy.
            return rssItems;
        }

        @Override
        protected void onPostExecute(ArrayList<RSSItem> result) {
            // The dialog is dismissed before the finishing check so it is not left open on a
            // closing activity; no views are touched past that check.
            if (myDialog != null && myDialog.isShowing())
                myDialog.dismiss();
            if (isFinishing() || isDestroyed())
                return;

            // There are four outcomes. Cleanly parsed items are shown. A parse error on a
            // non-Google feed triggers one Google News retry. A connection failure shows a server
            // message. Anything else, such as an empty feed or errors in the Google News feed
            // itself, shows "no news". A feed where one item lacks a link takes the second branch.
            if ((!result.isEmpty()) && (cond == true) && (errore_ricerca == false)) {
                array_adapter = new ArrayAdapter<RSSItem>(mContext, R.layout.list_item, result);
                rssListView.setAdapter(array_adapter);
                array_adapter.notifyDataSetChanged();
            } else if ((errore_ricerca == true) && (cond == true) && !feedUrl.startsWith("https://news.google.com/rss/search")) {
                // Feed non leggibile: ripiego, una volta sola, sulla ricerca Google News per il paese
                String urlString = "https://news.google.com/rss/search?q=" + Uri.encode(nome_paese) + "&hl=it&gl=IT&ceid=IT:it";
                urlString = urlString.replaceAll(" ", "%20");
                errore_ricerca = false;
                // execute runs the new task's onPreExecute right away on this thread, which clears
                // rssItems, the same list as result. The copy below is taken after that clear, so
                // the list stays empty until the retry's onPostExecute sets its own adapter.
                new elenco2(mContext, urlString).execute();
                array_adapter = new ArrayAdapter<RSSItem>(mContext, R.layout.list_item, new ArrayList<RSSItem>(result));
                rssListView.setAdapter(array_adapter);
                array_adapter.notifyDataSetChanged();

            } else if ((cond == false) && (errore_ricerca == false)) {
                // messaggio leaves this screen when the user closes it.
                messaggio("Problema di connessione al server", mContext);
                array_adapter = new ArrayAdapter<RSSItem>(mContext, R.layout.list_item, result);
                rssListView.setAdapter(array_adapter);
                array_adapter.notifyDataSetChanged();
            } else {
                messaggio("Nessuna notizia disponibile", mContext);
                array_adapter = new ArrayAdapter<RSSItem>(mContext, R.layout.list_item, result);
                rssListView.setAdapter(array_adapter);
                array_adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Variant of elenco2 that keeps only items with a category containing PAESE, ignoring case.
     * The test is a substring match, so an item is added once per matching category: categories
     * "Roma" and "Roma Nord" with place "roma" add it twice. It does not clear rssItems or sort,
     * and its dialog is left to the watchdog thread or onDestroy.
     */
    public class prova extends AsyncTask<Void, Void, ArrayList<RSSItem>> {

        Context mContext;
        String feedUrl;
        HttpURLConnection conn = null;


        public prova(Context context, String strUrl) {
            this.feedUrl = strUrl;
            this.mContext = context;

        }

        @Override
        protected void onPreExecute() {

            myDialog = DialogsUtils.showProgressDialog(mContext, "Caricamento notizie. . .", false);
        }

        @Override
        protected ArrayList<RSSItem> doInBackground(Void... params) {

            URL url;
            try {
                url = new URL(feedUrl);
            } catch (Exception e1) {
                e1.printStackTrace();
                url = null;
            }


            try {
                conn = (HttpURLConnection) url.openConnection();
                // getResponseCode connects implicitly, so no separate connect call comes first.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    InputStream is = conn.getInputStream();

                    DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    Document doc = db.parse(is);
                    Element rootElement = doc.getDocumentElement();
                    NodeList nodeList = rootElement.getElementsByTagName("item");

                    if (nodeList.getLength() > 0) {

                        for (int i = 0; i < nodeList.getLength(); i++) {
                            Element entry = (Element) nodeList.item(i);
                            NodeList nodeListco = entry.getElementsByTagName("category");
                            if (nodeListco.getLength() > 0) {
                                for (int z = 0; z < nodeListco.getLength(); z++) {
                                    String categoria = nodeListco.item(z).getFirstChild().getNodeValue();
                                    Log.i("categoria", "categoria :" + categoria);

                                    if (categoria.toLowerCase().contains(nome_paese.toLowerCase())) {
                                        Element _titolo = (Element) entry.getElementsByTagName("title").item(0);
                                        Element _pubdata = (Element) entry.getElementsByTagName("pubDate").item(0);
                                        Element _link = (Element) entry.getElementsByTagName("link").item(0);


                                        String titolo = _titolo.getFirstChild().getNodeValue();
                                        Date pubdata = new Date(_pubdata.getFirstChild().getNodeValue().replace("TIME_ZONE", "+0000"));
                                        String link = _link.getFirstChild().getNodeValue();

                                        RSSItem newsItem = new RSSItem(titolo, "", pubdata, link, "");

                                        rssItems.add(newsItem);
                                    }
                                }
                            }

                        }
                    }


                } else {
                    cond = false;
                }


                RSSItems.clear();
                RSSItems.addAll(rssItems);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
            }
            return rssItems;
        }

        @Override
        protected void onPostExecute(ArrayList<RSSItem> result) {
            // The list is replaced only when items were found and cond is still true; otherwise
            // the screen keeps its previous adapter.
            if ((!result.isEmpty()) && (cond == true)) {
                array_adapter = new ArrayAdapter<RSSItem>(mContext, R.layout.list_item, result);
                rssListView.setAdapter(array_adapter);
                array_adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Shows a modal alert that back and outside taps cannot dismiss. Its only button, CHIUDI,
     * cancels it and calls onBackPressed, which leaves this screen.
     */
    public void messaggio(String str_label, Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("INFO");
        builder.setMessage(str_label)
                .setCancelable(false)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setNegativeButton("CHIUDI", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        onBackPressed();
                    }
                });


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Picasso callback holding a progress bar; both handlers are empty, so the bar is stored but
     * not changed here.
     */
    private class ImageLoadedCallback implements Callback {
        ProgressBar progressBar;

        public ImageLoadedCallback(ProgressBar progBar) {
            progressBar = progBar;
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError() {

        }
    }

    /**
     * Watchdog started from onCreate. It sleeps 8000 ms on its own thread, then cancels the
     * loading dialog if it is still showing, capping how long the dialog stays up. An interrupt
     * during the sleep lands in the catch and skips the cancel.
     */
    Thread thread = new Thread() {
        public void run() {
            try {
                Thread.sleep(8000);

                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that is still open so it does not outlive the activity's window.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.cancel();
        }
    }
}
