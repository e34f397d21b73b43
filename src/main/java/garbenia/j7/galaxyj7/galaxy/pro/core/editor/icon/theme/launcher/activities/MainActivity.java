package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.R;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.ads.Ads;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.fragments.RequestFragment;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.fragments.WallpapersFragment;

/**
 * The launcher activity: holds the app's Ads, the banner along the bottom and one section at a time.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Both fragments reach the ads through this field, so it is set before any fragment is made.
     */
    public static Ads ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ads = new Ads(this);
        ads.showBanner((RelativeLayout) findViewById(R.id.banner));
        if (savedInstanceState == null) {
            showSection(new WallpapersFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.wallpapers) {
            showSection(new WallpapersFragment());
        } else if (item.getItemId() == R.id.request) {
            showSection(new RequestFragment());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The exit question; its choice 1 finishes this activity.
        ads.showDialog();
    }

    private void showSection(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
