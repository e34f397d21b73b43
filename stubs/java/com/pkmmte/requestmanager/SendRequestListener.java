// Replaces the icon request library com.pkmmte.requestmanager, which no registry here serves: hears a
// request's steps on the main thread.
package com.pkmmte.requestmanager;

import android.content.Intent;

public interface SendRequestListener {

    void onRequestStart(boolean async);

    void onRequestBuild(boolean async, int appCount);

    void onRequestFinished(boolean async, boolean selectAll, Intent intent);
}
