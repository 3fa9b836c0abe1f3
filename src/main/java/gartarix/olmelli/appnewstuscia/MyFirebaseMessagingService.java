/*
 * Turns each incoming Firebase data message into a system notification. The "body" and "url"
 * values from the data payload go into the notification text and into the extras "messaggio" and
 * "url" of the intent that opens the notifica activity. From Android 8, the "default" channel that
 * the builder uses is created before posting.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // A missing key gives null from the data map, and null is passed on as the text or extra.
        shownotification(remoteMessage.getData().get("body"),remoteMessage.getData().get("url"));

    }

    private void shownotification(String msg,String url){

        Intent intent = new Intent(this, notifica.class);
        intent.putExtra("messaggio",msg);
        intent.putExtra("url",url);
        // The activity opens in a fresh task, and any existing task is cleared first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras the latest message replaces.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"default")
                .setSmallIcon(R.drawable.ic_launcher) //set icon for notification
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcherbig))
                .setContentTitle("AppNews : notizie locali")  //set notification title
                .setContentText(msg) //set notification body text
                .setAutoCancel(true) //cancel notification after user taps on it
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the builder's "default"; creating a channel that already
            // exists with that id does not add a second one.
            NotificationChannel notificationChannel= new NotificationChannel("default","AppNews Tuscia", NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(notificationChannel);

        }
            // The fixed id 0 makes each new message replace the previous notification rather than
            // add another.
            notificationManager.notify(0,notificationBuilder.build());

    }
}
