/*
 * Starts the app the way the launcher would: it resolves the launch Intent from the package
 * manager, builds that activity, checks that it is the splash with its background, logo and title,
 * and then follows the Intent the splash starts to reach the menu. The menu is made visible so its
 * views are laid out. texts walks the view tree and prints each TextView on screen, and the decor
 * view is drawn into a bitmap that is saved as a PNG in target, relative to the working directory.
 * It needs no local server, so it does not extend AppTest.
 */
package gartarix.olmelli.appnewstuscia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: the app starts from its launcher, plays the splash and
 * opens the main menu, whose texts are printed and whose picture is saved to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherPlaysSplashThenOpensMenuWithTicker() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The uptime is read before setup so that the check below measures the whole splash.
        long start = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertEquals(SplashScreen.class, splash.getClass());
        // The splash has created the shared interstitial by the time setup returns.
        assertNotNull(MyApplication.interstitial);

        // The layout root is the first child of the content frame; its children are read by
        // position, the logo and then the title.
        ViewGroup screen = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(splash.getColor(R.color.bg_splash), ((ColorDrawable) screen.getBackground()).getColor());
        assertNotNull(((ImageView) screen.getChildAt(0)).getDrawable());
        assertEquals("AppNews Tuscia", ((TextView) screen.getChildAt(1)).getText().toString());
        // The menu opens once the 700 ms logo animation has played.
        assertTrue(SystemClock.uptimeMillis() - start >= 700);
        Intent menuIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Immagine_cerca.class.getName(), menuIntent.getComponent().getClassName());

        // visible() gives the views their size; without it the decor is 0 wide and createBitmap
        // throws.
        Activity menu = Robolectric.buildActivity(Immagine_cerca.class, menuIntent).setup().visible().get();
        TextView ticker = menu.findViewById(R.id.txt);
        assertTrue(ticker.isShown());
        View decor = menu.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        texts(decor, shown);
        System.out.println("Main menu shows:" + shown);

        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // FileOutputStream fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the main menu: target/menu.png");
    }

    /**
     * Depth-first walk. A TextView that is shown is printed and not searched further, a hidden one
     * is skipped, and every other ViewGroup is searched child by child.
     */
    private static void texts(View view, StringBuilder shown) {
        if (view instanceof TextView && view.isShown()) {
            shown.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
