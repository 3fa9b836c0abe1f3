/*
 * Configures the AwesomeSplash screen. initSplash makes the window full screen and sets the
 * reveal, logo and title animations; when the library reports they have finished,
 * animationsFinished opens Immagine_cerca.
 */
package gartarix.olmelli.appnewstuscia;

import android.content.Intent;
import android.view.WindowManager;

import com.daimajia.androidanimations.library.Techniques;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

public class SplashScreen  extends AwesomeSplash{

    @Override
    public void initSplash(ConfigSplash configSplash) {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Immagine_cerca.FullScreencall(this);
        configSplash.setBackgroundColor(R.color.bg_splash);
        // Durations are in milliseconds: an 800 ms circular reveal, then 700 ms each for the logo
        // bounce and the title.
        configSplash.setAnimCircularRevealDuration(800);
        configSplash.setRevealFlagX(3);
        configSplash.setRevealFlagY(2);
        configSplash.setLogoSplash(R.drawable.iconasplash);
        configSplash.setAnimLogoSplashDuration(700);
        configSplash.setAnimLogoSplashTechnique(Techniques.BounceInDown);

        configSplash.setTitleSplash(getString(R.string.app_name));
        configSplash.setTitleTextColor(R.color.colorWhite);
        configSplash.setTitleTextSize(20f);
        configSplash.setAnimTitleDuration(700);



    }

    @Override
    public void animationsFinished() {

        Intent intent = new Intent(this, Immagine_cerca.class);
        // finish is not called here, so this screen stays on the back stack under Immagine_cerca.
        startActivity(intent);
    }
}
