/*
 * Shows the app list that PkRequestManager loads as a checkable list and sends an icon request for
 * the checked apps, or for all of them when none are checked. onCreateView inflates the layout and
 * shows an advice dialog unless the user opted out. It then hides the list and send button and
 * starts GrabApplicationsTask. The task fills the shared mApps list in the background. Its
 * onPostExecute wraps a ListAdapter over that same list in the ad wrapper and reveals the list and
 * button. Row clicks toggle selection on the AppInfo objects in mApps, and the send button relies
 * on the mRequestManager that the task assigned.
 */
package garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.clockbyte.admobadapter.AdmobAdapterWrapper;
import com.melnykov.fab.FloatingActionButton;
import com.pkmmte.requestmanager.AppInfo;
import com.pkmmte.requestmanager.PkRequestManager;
import com.pkmmte.requestmanager.SendRequestListener;

import java.util.LinkedList;
import java.util.List;

import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.R;
import garbenia.j7.galaxyj7.galaxy.pro.core.editor.icon.theme.launcher.activities.MainActivity;

/**
 * This is our request fragment. This puts our Request lists and applications loading methods together for easy management.
 * <p/>
 */

public class RequestFragment extends Fragment {

    private FloatingActionButton fab;
    // Application Adapter
    private ListAdapter mAdapter;
    /**
     * Its adapter is the ad wrapper, so the positions it reports are wrapper positions, not mApps
     * indexes.
     */
    private ListView mList;
    // ListView and ProgressBar
    private View mProgress;
    // Applications and selected applications
    private final List<AppInfo> mApps = new LinkedList<AppInfo>();
    // Create a new RequestManager instance
    private PkRequestManager mRequestManager;

    public RequestFragment() {
        // Keep empty!
    }
    /**
     * Assigned only in onPostExecute; the item click listener reads it to translate positions, and
     * the list stays hidden until then.
     */
    AdmobAdapterWrapper admobAdapterWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.section_icon_request, container, false);
        // Runs on every view creation; the dialog only appears while the "dontshowagain"
        // preference is false.
        showNewAdviceDialog();

        // Set the title
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.section_five);
        }

        // Find our ListView and ProgressBar
        mList = (ListView) root.findViewById(R.id.appList);
        // Kept hidden so the progress view is what shows until onPostExecute swaps the two.
        mList.setVisibility(View.GONE);
        mProgress = root.findViewById(R.id.progress);

        // Start our async task :D
        new GrabApplicationsTask().execute();

        // Listen for ListView item clicks.
        // Set the selected Application to be the opposite of what it is, so that user's can de/select a specific Application.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list displays the wrapper's items, so the clicked position goes through
                // originalPos before it is used to index mApps.
                position = MainActivity.ads.originalPos(admobAdapterWrapper, position);
                AppInfo info = mApps.get(position);
                info.setSelected(!info.isSelected());

                // Stores the same object back; the toggle already happened on it, and
                // notifyDataSetChanged redraws the checkboxes from the new state.
                mApps.set(position, info);
                mAdapter.notifyDataSetChanged();
            }
        });

        // Send Request button
        fab = (FloatingActionButton) root.findViewById(R.id.send_btn);
        // Hidden until onPostExecute calls show, so the button only appears after the task has run
        // and set mRequestManager.
        fab.hide(true);
        // Ties the button's visibility to list scrolling.
        fab.attachToListView(mList);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set our Activity and build our request.
                mRequestManager.setActivity(getActivity());

                // Send request
                // If no applications were checked, send all of them instead
                if (mRequestManager.getNumSelected() < 1) {
                    mRequestManager.sendRequest(true, false);
                } else {
                    // Any selection of one or more apps goes through the asynchronous send
                    // instead.
                    mRequestManager.sendRequestAsync();
                }
                // A new listener is added on each click, after the send call. Only
                // onRequestFinished does anything, and it removes the listener.
                mRequestManager.addSendRequestListener(new SendRequestListener() {
                    @Override
                    public void onRequestBuild(boolean b, int i) {
                    }

                    @Override
                    public void onRequestStart(boolean b) {
                    }

                    @Override
                    public void onRequestFinished(boolean b, boolean b2, Intent intent) {
                        // Removing itself first keeps this listener from firing again when a later
                        // request finishes.
                        mRequestManager.removeSendRequestListener(this);

                        // The callback is not assumed to be on the main thread, so loadAd is
                        // posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               MainActivity.ads.loadAd();
                            }
                        });

                    }
                });

                // Shown right after the send starts, without waiting for onRequestFinished.
                Toast.makeText(getActivity(), getString(R.string.building_request), Toast.LENGTH_LONG).show();
            }
        });
        return root;
    }

    private void showNewAdviceDialog() {
        // With the default of false, the dialog keeps showing until the neutral button stores
        // true.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("dontshowagain", false)) {
            new MaterialDialog.Builder(getActivity())
                    .title(R.string.advice)
                    .content(R.string.request_advice)
                    .positiveText(R.string.close)
                    .neutralText(R.string.dontshow)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Close writes false, so the advice appears again next time.
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("dontshowagain", false).commit();
                        }

                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            // The neutral button writes true, which suppresses the dialog on later
                            // views.
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("dontshowagain", true).commit();
                        }
                    }).show();
        }
    }

    /**
     * Our ListView Adapter
     * <p/>
     */
    private class ListAdapter extends BaseAdapter {

        /**
         * The fragment passes its own mApps here, so toggles made through the fragment show up
         * once notifyDataSetChanged is called.
         */
        private final List<AppInfo> mApps;

        public ListAdapter(List<AppInfo> apps) {
            mApps = apps;
        }

        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public AppInfo getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable when the list content changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppInfo info = mApps.get(position);
            ViewHolder holder;

            // A fresh row is inflated and its views looked up once; recycled rows reuse the
            // ViewHolder kept in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.request_item, parent, false);
                holder = new ViewHolder();

                holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
                holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
                holder.chkSelected = (CheckBox) convertView.findViewById(R.id.chkSelected);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtName.setText(info.getName());
            holder.imgIcon.setImageDrawable(info.getImage());
            // Set on every bind, because a recycled row still carries the previous app's check
            // state.
            holder.chkSelected.setChecked(info.isSelected());

            return convertView;
        }

        /**
         * Our ViewHolder cache
         * <p/>
         */
        private class ViewHolder {
            public ImageView imgIcon;
            public TextView txtName;
            public CheckBox chkSelected;
        }

    }

    /**
     * Here is our AsyncTask!
     * <p/>
     */
    private class GrabApplicationsTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the UI thread, so loading the app list does not block the screen. Any
                // exception is swallowed, leaving mApps empty or partly filled.
                mRequestManager = PkRequestManager.getInstance(getActivity());
                mRequestManager.setDebugging(false);
                mRequestManager.loadAppsIfEmpty();

                // List for displayed Applications (Non selected), refilled when the view is made again
                mApps.clear();
                // Cleared and refilled on each run, so recreating the view does not duplicate
                // entries.
                mApps.addAll(mRequestManager.getApps());

            } catch (Exception ignored) {
            }

            // onPostExecute ignores this result.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Initialize our ListAdapter
            mAdapter = new ListAdapter(mApps);
            // The ListView gets the wrapper rather than mAdapter, and the wrapper is kept for the
            // click listener's position mapping.
            admobAdapterWrapper = MainActivity.ads.initAdmob(mAdapter);
            mList.setAdapter(admobAdapterWrapper);
            // mAdapter was assigned just above, so this always notifies.
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            // With the data in place, the list and button are revealed and the progress view is
            // hidden.
            if (mList != null) mList.setVisibility(View.VISIBLE);
            if (fab != null) fab.show(true);
            if (mProgress != null) mProgress.setVisibility(View.GONE);
        }
    }
}
