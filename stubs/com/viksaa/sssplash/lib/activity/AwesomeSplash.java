// Stand-in for the AwesomeSplash library (not served by any registry here): a splash activity
// that shows the configured background colour, logo and title, plays the logo technique through
// YoYo for its duration, then calls animationsFinished.
package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

/**
 * Builds its layout in code after initSplash fills a fresh ConfigSplash, then passes the
 * background and title colours to getColor, so both must be colour resource ids, not colour
 * values.
 */
public abstract class AwesomeSplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigSplash configSplash = new ConfigSplash();
        initSplash(configSplash);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getColor(configSplash.getBackgroundColor()));

        ImageView logo = new ImageView(this);
        logo.setImageResource(configSplash.getLogoSplash());
        layout.addView(logo);

        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(configSplash.getTitleSplash());
        title.setTextColor(getColor(configSplash.getTitleTextColor()));
        title.setTextSize(configSplash.getTitleTextSize());
        layout.addView(title);
        setContentView(layout);

        YoYo.with(configSplash.getAnimLogoSplashTechnique())
                .duration(configSplash.getAnimLogoSplashDuration())
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        animationsFinished();
                    }
                })
                .playOn(logo);
    }

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();
}
