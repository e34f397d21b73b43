/*
 * Checks MainActivity's navigation in Robolectric with a MockWebServer in place of the push
 * service. It covers the first screen and its banner, the menu switch to the request section, and
 * a tile tap starting the detail activity with that tile's URL. It also checks that the detail
 * activity shows an image the server serves. Each test gets a new server from the rule and a new
 * activity from start().
 */
package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.R;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.fragments.RequestFragment;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.fragments.WallpapersFragment;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    @Before
    public void start() {
        // The property is set before the activity is built, so the requests it makes on start-up
        // go to this server.
        System.setProperty("push.service", server.url("/").toString());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This runs tasks posted to the main looper during start-up before any test looks at the
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void startsOnWallpapersAndTheMenuOpensTheIconRequest() {
        // After a fresh start the wallpapers section is expected, with section_four as its title,
        // 40 tiles, and exactly one view added to the banner container.
        assertEquals(activity.getString(R.string.section_four), activity.getSupportActionBar().getTitle());
        assertEquals(40, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner)).getChildCount());

        shadowOf(activity).clickMenuItem(R.id.request);
        // replace() is committed later on the main looper, so idling it is needed before
        // findFragmentById sees the new section.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RequestFragment);
        assertEquals(activity.getString(R.string.section_five), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aTileTapOpensThatWallpaper() {
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // Position and id are both 1, since the grid adapter uses positions as ids; child 1 is the
        // second tile while the grid is unscrolled.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailedWallpaperActivity.class.getName(), started.getComponent().getClassName());
        // The extra must be the URL of the tile at position 1.
        assertEquals(WallpapersFragment.wallpaperUrls[1], started.getStringExtra(WallpapersFragment.WALL));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetailShowsTheImageAtTheUrlItIsSent() throws Exception {
        // This builds a 40 by 20 image in solid red and PNG-encodes it as the body to serve.
        Bitmap served = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        served.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        served.compress(Bitmap.CompressFormat.PNG, 100, png);
        final Buffer image = new Buffer().write(png.toByteArray());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only /wall.png gets the image; any other path gets 404, so a wrong URL leaves
                // the view without a bitmap.
                return request.getPath().equals("/wall.png") ? new MockResponse().setBody(image) : new MockResponse().setResponseCode(404);
            }
        });

        Intent intent = new Intent(activity, DetailedWallpaperActivity.class)
                .putExtra(WallpapersFragment.WALL, server.url("/wall.png").toString());
        ImageView wall = (ImageView) Robolectric.buildActivity(DetailedWallpaperActivity.class, intent).setup().get()
                .findViewById(R.id.wall);
        // This polls up to 100 times, 50 ms each, about five seconds in all.
        for (int i = 0; i < 100 && !(wall.getDrawable() instanceof BitmapDrawable); i++) {
            // Picasso hands its results over in batches after a delay on the clock.
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        // If the wait ran out, this line throws and the test fails.
        Bitmap shown = ((BitmapDrawable) wall.getDrawable()).getBitmap();
        // The width staying 40 shows the image was not resized. (20, 10) is its centre pixel.
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(20, 10));
    }
}
