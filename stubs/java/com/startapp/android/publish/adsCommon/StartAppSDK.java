// A plain stand-in for the StartApp ad SDK, which no registry here serves: it takes the app id and shows no ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "stand-in: init " + appId);
    }
}
