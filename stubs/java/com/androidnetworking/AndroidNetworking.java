// Replaces the networking library com.androidnetworking, which no registry here serves: the members
// the app calls, handing the work on to OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    public static void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(client, url);
    }
}
