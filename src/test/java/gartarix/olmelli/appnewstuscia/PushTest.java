/*
 * Follows push messages from the messaging service to the screen they open. A data message becomes
 * a single notification whose tap opens notifica, and notifica shows the message in a dialog whose
 * buttons open the app or close it. The interstitial is read through the static
 * MyApplication.interstitial, so the tests use idle to let a shown ad close and load again. Owning
 * remove_ads has to turn off both banners and interstitials. AppTest's tearDown clears purchases
 * and remove_ads after each test.
 */
package gartarix.olmelli.appnewstuscia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.TestPurchases;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages, the push dialog and the remove-ads purchase. */
public class PushTest extends AppTest {

    /**
     * Starts notifica with the same extras that the notification tap carries.
     */
    static notifica push(String messaggio, String url) {
        return start(notifica.class, new Intent().putExtra("messaggio", messaggio).putExtra("url", url));
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void messageReplacesNotificationThatOpensNotifica() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("body", "Prima notizia");
        data.putString("url", "");
        service.onMessageReceived(new RemoteMessage(data));
        // The second message replaces the first: one notification is left, with the later text and
        // url.
        data.putString("body", "Strade chiuse a Viterbo");
        data.putString("url", "http://127.0.0.1:1/foto.png");
        service.onMessageReceived(new RemoteMessage(data));

        ShadowNotificationManager notifications = shadowOf(service.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(0);
        assertEquals("default", notification.getChannelId());
        assertEquals("AppNews : notizie locali", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Strade chiuse a Viterbo", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved Intent inside the content PendingIntent shows what a tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(notifica.class.getName(), tap.getComponent().getClassName());
        assertEquals("Strade chiuse a Viterbo", tap.getStringExtra("messaggio"));
        assertEquals("http://127.0.0.1:1/foto.png", tap.getStringExtra("url"));
    }

    @Test
    public void textDialogOpensAppOrClosesAfterTheAd() {
        notifica first = push("Strade chiuse a Viterbo", "");
        assertEquals("Strade chiuse a Viterbo", shadowOf(dialog()).getMessage().toString());
        assertEquals("AppNews : notizie locali", shadowOf(dialog()).getTitle().toString());
        // The negative button opens the app from its splash screen.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertEquals(SplashScreen.class.getName(), next(first).getComponent().getClassName());
        // The ad is showing: the screen waits for it to be closed.
        assertFalse(MyApplication.interstitial.isLoaded());
        assertFalse(first.isFinishing());

        // With no ad ready, CHIUDI finishes at once.
        notifica second = push("Mercato a Tuscania", "");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(second.isFinishing());
        // A second later the ad shown for the first push closes, that screen finishes and a fresh
        // ad is loaded.
        idle(1000);
        assertTrue(first.isFinishing());
        assertTrue(MyApplication.interstitial.isLoaded());
    }

    @Test
    public void imageDialogFallsBackToQuestionIconAtNinetyPercentHeight() throws Exception {
        // A 404 image makes the dialog fall back to the question icon, which has its own
        // placeholder colour.
        String base = serve("/manca.png", 404, "");
        notifica push = push("Foto", base + "/manca.png");
        final ImageView image = dialog().findViewById(R.id.imgpush);
        waitUntil(() -> image.getDrawable() != null);
        assertEquals(Color.rgb(0x6A, 0x1B, 0x9A), colour(image.getDrawable()));
        assertTrue(requested.contains("/manca.png"));

        Point screen = new Point();
        push.getWindowManager().getDefaultDisplay().getSize(screen);
        // The dialog height is nine tenths of the screen height with integer division: 720 on an
        // 800-pixel screen.
        assertEquals(screen.y * 9 / 10, dialog().getWindow().getAttributes().height);
        // An ad is ready here, so CHIUDI finishes the screen only after the ad has closed.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(push.isFinishing());
        idle(1000);
        assertTrue(push.isFinishing());
    }

    @Test
    public void ownedRemoveAdsStopsBannersAndInterstitials() throws Exception {
        // Idling once lets the billing callback see the owned purchase and set
        // MyApplication.remove_ads.
        TestPurchases.own("remove_ads");
        idle(0);
        assertTrue(MyApplication.remove_ads);

        Activity mappe = open(menu(), R.id.apri_mappe);
        assertEquals("", ((TextView) mappe.findViewById(R.id.adView)).getText().toString());
        String base = serve("/feed", 200, "<rss><channel></channel></rss>");
        Activity rss = start(RSS.class, new Intent().putExtra("URL", base + "/feed").putExtra("SITO", ""));
        assertEquals("", ((TextView) rss.findViewById(R.id.adView)).getText().toString());

        Activity menu = menu();
        // With ads turned off, the ticker tap starts the feed at once, without the delay seen in
        // NewsTest.
        menu.findViewById(R.id.txt).performClick();
        assertEquals(RSS.class.getName(), next(menu).getComponent().getClassName());
        notifica push = push("Foto", "");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // CHIUDI finishes at once, and the interstitial stays loaded because it is never shown.
        idle(0);
        assertTrue(push.isFinishing());
        assertTrue(MyApplication.interstitial.isLoaded());
    }
}
