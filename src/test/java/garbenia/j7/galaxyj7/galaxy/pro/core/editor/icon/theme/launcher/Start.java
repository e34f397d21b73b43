/*
 * Starts MainActivity through resume in Robolectric with native graphics, and waits up to about
 * five seconds for the ads' stored notification to gain a title. It then draws the window into a
 * bitmap saved as target/start.png. Last, it prints the action bar title, the grid's tile count
 * and the notification. It asserts nothing.
 */
package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone's launcher would, in Robolectric, its host here; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the start-up requests finish: their answers come back on the main thread.
        for (int i = 0; i < 50 && !MainActivity.ads.getNotification().has("title"); i++) {
            Thread.sleep(100);
            // Sleeping gives the network threads real time to work. idleFor then moves the paused
            // main looper's clock on, so results they posted run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        // Native graphics mode is what makes draw() put real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This lookup finds the grid only while the wallpapers section is shown.
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        System.out.println("Screen: " + activity.getSupportActionBar().getTitle() + ", " + grid.getAdapter().getCount()
                + " wallpaper tiles (target/start.png)");
        System.out.println("Promo notification: " + MainActivity.ads.getNotification());
    }
}
