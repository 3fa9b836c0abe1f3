/*
 * Builds the main menu: onCreate inflates the menu layout and registers the activity itself as the
 * click listener of seven buttons, and onClick turns the clicked view's id into an Intent and
 * starts it. The two news buttons open the same feed screen and differ only in the extras that
 * notiziario puts in. Any id without its own branch opens the home screen. The immersive
 * full-screen flags are set again each time the window's focus changes.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Main menu, opened after the splash. It hosts the HelloFragment ticker and opens every screen.
 */
public class Immagine_cerca extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);

        // These ids and the branches in onClick must agree: a button missing here gets no
        // listener, and an id added here but not handled in onClick falls through to the home
        // screen.
        int[] bottoni = {R.id.apri_home, R.id.apri_ansa, R.id.apri_eventi, R.id.apri_meteo,
                R.id.apri_mappe, R.id.apri_accaddeoggi, R.id.apri_sito};
        for (int id : bottoni) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        if (id == R.id.apri_ansa) {
            intent = notiziario("https://www.ansa.it/sito/ansait_rss.xml", "https://www.ansa.it", "ANSA");
        } else if (id == R.id.apri_eventi) {
            intent = notiziario("http://www.tusciaeventi.it/feed/", "http://www.tusciaeventi.it", "Tuscia Eventi");
        } else if (id == R.id.apri_meteo) {
            intent = new Intent(this, elenco.class);
        } else if (id == R.id.apri_mappe) {
            intent = new Intent(this, mappe.class);
        } else if (id == R.id.apri_accaddeoggi) {
            intent = new Intent(this, accaddeoggi.class);
        } else if (id == R.id.apri_sito) {
            intent = new Intent(this, sito.class);
        } else {
            // Reached by apri_home and by any other view that has this listener.
            intent = new Intent(this, home.class);
        }
        startActivity(intent);
    }

    /**
     * TITOLO and PAESE both receive the title, so the feed screen reads the same label under
     * either key.
     */
    private Intent notiziario(String url, String sito, String titolo) {
        Intent intent = new Intent(this, RSS.class);
        intent.putExtra("URL", url);
        intent.putExtra("SITO", sito);
        intent.putExtra("TITOLO", titolo);
        intent.putExtra("PAESE", titolo);
        return intent;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs both when focus is gained and when it is lost, so the flags are reapplied every
        // time instead of once in onCreate.
        FullScreencall(this);
    }

    /**
     * Immersive full screen: status and navigation bars stay hidden until swiped in.
     */
    public static void FullScreencall(Activity activity) {
        // The LAYOUT_ flags let content lie under the bars, HIDE_NAVIGATION and FULLSCREEN hide
        // the bars, and IMMERSIVE_STICKY makes an edge swipe show them only for a moment.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
