/*
 * Fills a grid from a list of Wallpaper items. getView inflates wall_grid_item only when the grid
 * offers no view to reuse. It sizes the image to half the tile width once per inflated view.
 * Picasso then loads the URL, resized and centre-cropped to that box, and the name goes into the
 * text view. The list is kept by reference, so later changes to it show after the grid is told the
 * data changed.
 */
package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.R;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities.Wallpaper;

/**
 * A tile per wallpaper: its image, loaded from its URL, and its name under it.
 */
public class WallsGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Wallpaper> wallpapers;
    // Tiles share the screen's width between the columns; the image is half as high as it is wide.
    private final int tileWidth;

    public WallsGridAdapter(Context context, ArrayList<Wallpaper> wallpapers, int numColumns) {
        this.context = context;
        this.wallpapers = wallpapers;
        // This uses integer division: a 1080-pixel screen with 2 columns gives 540, and images 540
        // by 270. A numColumns of 0 throws ArithmeticException. The width is fixed here, so a
        // change of screen width needs a new adapter.
        tileWidth = context.getResources().getDisplayMetrics().widthPixels / numColumns;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Wallpaper getItem(int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wall_grid_item, parent, false);
            // Only new views get this height; recycled ones keep the one they already have.
            convertView.findViewById(R.id.wall).getLayoutParams().height = tileWidth / 2;
        }
        Wallpaper wallpaper = wallpapers.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.wall);
        // into() drops any load still pending on a recycled ImageView, so a fast scroll doesn't
        // leave an older tile's image in place.
        Picasso.with(context).load(wallpaper.getUrl()).resize(tileWidth, tileWidth / 2).centerCrop().into(image);
        ((TextView) convertView.findViewById(R.id.name)).setText(wallpaper.getName());
        return convertView;
    }
}
