/*
 * Takes the image URL from the starting intent's WALL extra and has Picasso load it in the
 * background into the layout's wall view; no state is kept, so the load starts again each time
 * onCreate runs, a rotation included.
 */
package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.R;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.fragments.WallpapersFragment;

/**
 * Shows, full width, the wallpaper whose URL it is sent under WallpapersFragment.WALL.
 */
public class DetailedWallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_wallpaper);
        // This has to follow setContentView, because findViewById searches only the inflated
        // layout.
        Picasso.with(this).load(getIntent().getStringExtra(WallpapersFragment.WALL)).into((ImageView) findViewById(R.id.wall));
    }
}
