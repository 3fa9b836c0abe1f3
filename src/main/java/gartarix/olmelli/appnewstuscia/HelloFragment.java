/*
 * Runs a ticker: a text line inside a CustomScrollView with touch scrolling turned off, moved only
 * by a CountDownTimer. Each 20 ms tick shifts it 2 px. When the timer finishes, it rewinds and
 * starts a new one timed by the text length. onPause stores the time left and the scroll position,
 * and onResume restores them and restarts the timer. Local broadcasts with action
 * "com.action.test" replace the text from their "key" extra. Tapping the text opens the RSS
 * activity, after an interstitial ad when one is due.
 */
package gartarix.olmelli.appnewstuscia;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class HelloFragment extends Fragment {
    public TextView txt;
    public LinearLayout linearLayout;
    public  CustomScrollView hsv;
    /**
     * Static, so the saved position is shared by all instances and outlives a recreated fragment.
     */
    public static int scrollX;
    public CountDownTimer yourCountDownTimer;
    public long timeleft,timeTot;
    LocalBroadcastManager manager ;
    MyBroadCastReceiver receiver;

    Intent intent ;

    Context ctx ;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        linearLayout = getView().findViewById(R.id.LinearLayout);
        hsv = getView().findViewById(R.id.hsv);
        // The ticker moves only under the timer, never by touch.
        hsv.setEnableScrolling(false);
        txt = getView().findViewById(R.id.txt);
        // 85 ms per character: a 100-character text gives 8500 ms, roughly 425 ticks or 850 px of
        // scrolling.
        timeTot = (long) txt.length()*85;
        Log.d("TEMPO","CREO");

        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(ctx,RSS.class);
                intent.putExtra("URL","https://www.ansa.it/sito/ansait_rss.xml");
                intent.putExtra("SITO","breaking");

                // If ads are not removed and an interstitial is loaded, the activity starts only
                // once the ad is closed, and the next ad is requested at that point. Otherwise it
                // starts at once.
                if ( !MyApplication.remove_ads) {
                    if (MyApplication.interstitial.isLoaded()) {
                        MyApplication.interstitial.show();

                        MyApplication.interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {

                                AdRequest adRequest = new AdRequest.Builder().build();
                                MyApplication.interstitial.loadAd(adRequest);
                                startActivity(intent);
                            }
                        });
                    } else {
                        startActivity(intent);
                    }
                }else {
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so ctx is already set when the broadcast receiver is
        // registered.
        ctx=context;
    }

    /*
     * Deprecated in API 23
     * */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // From API 23 the Context overload above sets ctx; older versions only reach this
        // overload.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            ctx=activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance is kept across configuration changes, so its fields survive them.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment, container, false);


        // Registered on each view creation and unregistered in onDestroyView, so registrations
        // stay paired.
        initBroadCastReceiver();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        manager.unregisterReceiver(receiver);
    }

    void loopTemp(final long tempo) {
        // Posting to the view's queue sets up the timer on the UI thread once pending layout work
        // is done.
        hsv.post(new Runnable() {
            @Override
            public void run() {
                int speed=2;

                yourCountDownTimer = new CountDownTimer(tempo, 20) {
                    public void onTick(long millisUntilFinished) {
                        // The remaining time is kept so onPause can save it as the next run's
                        // duration.
                        timeleft = millisUntilFinished;

                        hsv.scrollBy(speed, 0);


                    }

                    public void onFinish() {
                        // a fine giro si riparte dall'inizio con la durata calcolata sulla lunghezza del testo
                            hsv.scrollTo(0, 0);

                        // Recomputed because a broadcast may have changed the text since the last
                        // run.
                        timeTot=(long) txt.length()*85;

                        // Each finished timer starts the next, so the ticker loops until onPause
                        // cancels it.
                        loopTemp(timeTot);
                        Log.d("TEMPO", "Ricorsivo : " + timeTot);
                    }

                }.start();
            }
        });
    }

    private void initBroadCastReceiver() {

        manager = LocalBroadcastManager.getInstance(ctx);
        receiver = new MyBroadCastReceiver();
        IntentFilter filter= new IntentFilter();

        filter.addAction("com.action.test");

        manager.registerReceiver(receiver,filter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the position saved by onPause; before the first pause the static value is 0,
        // the left edge.
        hsv.scrollTo(scrollX, 0);

        // timeTot is either the full duration based on text length or the remainder saved by the
        // last pause.
        loopTemp(timeTot);
        Log.d("TEMPO","Resume : "+timeTot);
        Log.d("TEMPO","PosX : "+ hsv.getScrollX());

    }

    @Override
    public void onPause() {
        super.onPause();
// si riparte dal tempo rimasto e dalla posizione raggiunta al momento della pausa
        timeTot = timeleft;
        scrollX = hsv.getScrollX();
        Log.d("TEMPO", "Puasa : " + timeTot);

       // Cancelling stops the ticks while paused; onResume always starts a fresh timer.
       if(yourCountDownTimer != null){
           yourCountDownTimer.cancel();
       }

    }

    /**
     * Only the text changes here; the duration follows the new length when the current run
     * finishes.
     */
    class MyBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("key");
            txt.setText(value);
        }
    }
}
