// Replaces the icon request library com.pkmmte.requestmanager, which no registry here serves: lists the
// launcher apps and sends an icon request for them by email.
package com.pkmmte.requestmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PkRequestManager {

    private static PkRequestManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AppInfo> apps = new ArrayList<>();
    private final List<SendRequestListener> listeners = new ArrayList<>();
    private Activity activity;
    private boolean debugging;

    private PkRequestManager(Context context) {
        this.context = context;
    }

    /**
     * One manager for the application the context belongs to.
     */
    public static synchronized PkRequestManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new PkRequestManager(application);
        }
        return instance;
    }

    public void setDebugging(boolean debugging) {
        this.debugging = debugging;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addSendRequestListener(SendRequestListener listener) {
        listeners.add(listener);
    }

    public void removeSendRequestListener(SendRequestListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads the launcher activities, sorted by name, when no app is held yet.
     */
    public synchronized void loadAppsIfEmpty() {
        if (!apps.isEmpty()) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            apps.add(new AppInfo(info.loadLabel(pm).toString(), info.loadIcon(pm),
                    info.activityInfo.packageName + "/" + info.activityInfo.name));
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        log("Loaded " + apps.size() + " apps");
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public int getNumSelected() {
        int selected = 0;
        for (AppInfo app : apps) {
            if (app.isSelected()) {
                selected++;
            }
        }
        return selected;
    }

    public void sendRequestAsync() {
        sendRequest(false, true);
    }

    /**
     * Requests every loaded app when selectAll is true, else the selected ones; async builds the
     * request off the main thread. The listeners hear each step on the main thread, after this call.
     */
    public void sendRequest(final boolean selectAll, final boolean async) {
        Runnable build = new Runnable() {
            @Override
            public void run() {
                final List<AppInfo> requested = new ArrayList<>();
                StringBuilder text = new StringBuilder();
                for (AppInfo app : apps) {
                    if (selectAll || app.isSelected()) {
                        requested.add(app);
                        text.append(app.getName()).append('\n').append(app.getComponent()).append("\n\n");
                    }
                }
                // The request is only this plain-text email listing names and components, with no
                // recipient and no attachment, unlike the library, which emails a zip of the app
                // icons and icon-pack XML files to the addresses in its settings.
                final Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("message/rfc822")
                        .putExtra(Intent.EXTRA_SUBJECT, "Icon request: " + requested.size() + " apps")
                        .putExtra(Intent.EXTRA_TEXT, text.toString());
                log("Built request for " + requested.size() + " apps");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (SendRequestListener listener : listeners) {
                            listener.onRequestStart(async);
                            listener.onRequestBuild(async, requested.size());
                        }
                        activity.startActivity(Intent.createChooser(intent, "Send icon request"));
                        for (SendRequestListener listener : new ArrayList<>(listeners)) {
                            listener.onRequestFinished(async, selectAll, intent);
                        }
                    }
                });
            }
        };
        if (async) {
            new Thread(build).start();
        } else {
            build.run();
        }
    }

    private void log(String message) {
        if (debugging) {
            Log.d("PkRequestManager", message);
        }
    }
}
