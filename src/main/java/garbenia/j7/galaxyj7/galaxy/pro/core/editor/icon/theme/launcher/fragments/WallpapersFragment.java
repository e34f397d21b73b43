/*
 * Shows a fixed list of remote wallpaper images in a GridView and opens the chosen one in
 * DetailedWallpaperActivity. onCreateView builds one Wallpaper for each entry of wallpaperUrls,
 * named "Wallpaper " plus its index. It picks the column count from the screen orientation and
 * wraps a WallsGridAdapter in the ad wrapper from MainActivity.ads.initAdmob before setting it on
 * the grid. A click maps the grid position back through originalPos, looks up that wallpaper's URL
 * and passes it to the detail activity under the WALL extra key.
 */
package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.clockbyte.admobadapter.AdmobAdapterWrapper;

import java.util.ArrayList;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.R;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities.DetailedWallpaperActivity;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities.MainActivity;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities.Wallpaper;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.adapters.WallsGridAdapter;

/**
 * This is our headers/wallpapers fragment.
 * <p/>
 */
public class WallpapersFragment extends Fragment {
    /**
     * Both orientation defaults are 1, so the grid shows one column either way.
     */
    private static final int DEFAULT_COLUMNS_PORTRAIT = 1;
    private static final int DEFAULT_COLUMNS_LANDSCAPE = 1;
    private int numColumns = 1;
    private ViewGroup root;
    /**
     * Intent extra key under which the chosen wallpaper's URL is sent to
     * DetailedWallpaperActivity.
     */
    public static final String WALL = "wall";
    public static final String NAME = "name";
    /**
     * Rebuilt from wallpaperUrls each time the view is created; its order matches the array's.
     */
    private ArrayList<Wallpaper> wallpapers;
    Context context;
    ArrayList<String> j7;
    /**
     * The array order fixes each wallpaper's index and display name; its 40 entries become
     * "Wallpaper 0" through "Wallpaper 39".
     */
    public static String[] wallpaperUrls={"http://www.samsung-wallpapers.com/uploads/allimg/150704/1-150F4233346.jpg",
            "http://www.samsung-wallpapers.com/uploads/allimg/150710/1-150G0001120.jpg",
            "http://www.samsung-wallpapers.com/uploads/allimg/150621/1-150621204F6.jpg",
            "http://i1.wp.com/cdn.thedroidreview.com/wp-content/uploads/2015/04/Water-Wallpaper.jpg",
            "http://www.samsung-wallpapers.com/uploads/allimg/150607/1-15060G11P5.jpg",
            "http://dexteroid.com/wp-content/uploads/2015/05/Lumia-640_stock_wallpapers_02.jpg",
            "http://android2u.com/wp-content/uploads/2015/08/Meizu-Mx5-stock-wallpaper.jpg",
            "http://android2u.com/wp-content/uploads/2015/06/download-stock-wallpapers-of-YunOS.jpg",
            "http://androidspin.com/wp-content/uploads/2015/08/New-Moto-X-Wallpaper.jpg",
            "http://i0.wp.com/www.gizdev.com/wp-content/uploads/2015/05/Huawei-P8_Newborn_droidviews_1.jpg",
            "http://stock-wallpapers.com/wp-content/uploads/2014/12/Galaxy-Note-4-Stock-Wallpapers-5.jpg",
            "http://techbeasts.com/wp-content/uploads/2015/08/Screenshot_31.png",
            "http://techbeasts.com/wp-content/uploads/2015/08/Screenshot_21.png",
            "http://techbeasts.com/wp-content/uploads/2015/08/Techbeasts_Note5_S6Edge-6.png",
            "http://techbeasts.com/wp-content/uploads/2015/08/Techbeasts_Note5_S6Edge-5.png",
            "http://techbeasts.com/wp-content/uploads/2015/08/Techbeasts_Note5_S6Edge-4.png",
            "http://techbeasts.com/wp-content/uploads/2015/08/Techbeasts_Note5_S6Edge-3.png",
            "http://stock-wallpapers.com/wp-content/uploads/2015/09/Samsung-Galaxy-A8-Stock-Wallpapers-1.jpg",
            "http://stock-wallpapers.com/wp-content/uploads/2015/09/Samsung-Galaxy-A8-Stock-Wallpapers-6.png",
            "http://stock-wallpapers.com/wp-content/uploads/2015/09/Samsung-Galaxy-A8-Stock-Wallpapers-3.jpg",
            "http://stock-wallpapers.com/wp-content/uploads/2015/09/Samsung-Galaxy-A8-Stock-Wallpapers-2.jpg",
            "http://stock-wallpapers.com/wp-content/uploads/2015/03/Galaxy-S6-and-Galaxy-S6-Edge-Stock-Wallpapers-4-2.jpg",
            "http://img.talkandroid.com/uploads/2015/03/Galaxy-S6_wallpaper_006.png",
            "http://www.hostpk.net/wp-content/uploads/2015/03/tab-a_wall_droidviews_02.png",
            "http://samsung-wallpapers.com/uploads/allimg/150816/1-150Q6230454.jpg",
            "http://techjeep.com/wp-content/uploads/2015/03/2015_02_28_04_28_55_217.png",
            "http://i-cdn.phonearena.com/images/articles/176370-image/Galaxy-S6-and-S6-edge-wallpapers.jpg",
            "http://samsung-wallpapers.com/uploads/allimg/150304/1-150304211956.jpg",
            "https://cdn-images.xda-developers.com/direct/3/1/9/0/3/5/4/Galaxy_Note_4_Stock_Wallpapers_Jodepot-004.jpg",
            "https://cdn-images.xda-developers.com/direct/3/1/9/3/5/8/5/s6wp.jpg",
            "http://1.bp.blogspot.com/-YT-vrBLpYpI/VPgvUcC6rJI/AAAAAAAAGf8/BjH3nezXpzI/s1600/htc-one-m9-wallpaper-1.jpg",
            "http://techjeep.com/wp-content/uploads/2015/03/Message-in-a-bottle-Saumsung-S6-wallpaper-.jpg",
            "http://cdn.droidviews.com/wp-content/uploads/2015/03/z4-tablet_wall_droidviews_001.jpg",
            "http://techbeasts.com/wp-content/uploads/2015/08/OnePlus-Wallpaper_Techbeasts-6.jpg",
            "https://cdn-images.xda-developers.com/direct/3/3/9/3/1/1/8/Design.jpg",
            "https://betanews.in/wp-content/uploads/2015/08/Galaxy-S6-Edge-Stock-Wallpapers-betanews.in-1920x1920-003.jpg",
            "http://3.bp.blogspot.com/-P_HJDX-N_-I/VPgchFm62MI/AAAAAAAAGfc/290Fktnegco/s1600/wallpapers_15.jpg",
            "http://samsung-wallpapers.com/uploads/allimg/150304/1-1503041P501.jpg",
            "http://techjeep.com/wp-content/uploads/2015/03/default_wallpaper_09.jpg",
            "http://techjeep.com/wp-content/uploads/2015/03/default_wallpaper_04.jpg"
    };
    private int mColumnCount;

    public WallpapersFragment() {
        // Nothing to see here
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context=getActivity();
        wallpapers = new ArrayList<Wallpaper>();
        // The loop index is both the name suffix and the list position, so wallpaperUrls[3]
        // becomes "Wallpaper 3" at index 3, which the click handler depends on.
        for(int i = 0; i<wallpaperUrls.length; i++)
        {
            wallpapers.add(new Wallpaper("Wallpaper "+i, wallpaperUrls[i]));
            Log.e("VALUE: ", Integer.toString(i));
        }
        root = (ViewGroup) inflater.inflate(R.layout.section_wallpapers, container, false);
        ProgressBar bar = (ProgressBar) root.findViewById(R.id.progress);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.section_four);
        }

        // Either branch yields 1, so mColumnCount is 1, and the check below leaves numColumns at
        // its initial 1.
        if (!isLandscape()) {
            mColumnCount = DEFAULT_COLUMNS_PORTRAIT;
        } else {
            mColumnCount = DEFAULT_COLUMNS_LANDSCAPE;
        }
        if (numColumns != mColumnCount) {
            numColumns = mColumnCount;
        }


        final GridView gridView = (GridView) root.findViewById(R.id.gridView);
        gridView.setNumColumns(numColumns);
        // The adapter receives the same column count as the grid, so both agree on the layout.
        final WallsGridAdapter adapter = new WallsGridAdapter(getActivity(), wallpapers, numColumns);
        // Kept as a final local so the click listener can capture it for position mapping.
        final AdmobAdapterWrapper admobAdapterWrapper = MainActivity.ads.initAdmob(adapter);
        gridView.setAdapter(admobAdapterWrapper);
        // The wallpaper list is built synchronously above, so the progress bar is hidden right
        // away.
        if (bar != null) bar.setVisibility(View.GONE);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                try {
                                                    // Grid positions include the wrapper's extra items,
                                                    // so the position is mapped back before indexing
                                                    // wallpapers. A mapped position outside the list
                                                    // throws IndexOutOfBoundsException, which is caught,
                                                    // so that click does nothing.
                                                    position = MainActivity.ads.originalPos(admobAdapterWrapper, position);
                                                    String url = wallpapers.get(position).getUrl();
                                                    Intent i = new Intent(getActivity(), DetailedWallpaperActivity.class).putExtra(WALL, url);
                                                    startActivity(i);
                                                    // Called after startActivity, once the detail screen
                                                    // has been requested.
                                                    MainActivity.ads.loadAd();
                                                } catch (IndexOutOfBoundsException i) {
                                                }
                                            }
                                        }

        );

        return root;
    }

    private boolean isLandscape() {
        // Any orientation other than landscape counts as portrait for the column choice.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
